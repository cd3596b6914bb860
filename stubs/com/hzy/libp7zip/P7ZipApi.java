// Small working replacement for libp7zip's P7ZipApi (not served here): runs the extract command
// that the app's ZipRarCommand builds, 7z x '<archive>' '-o<folder>' -aoa, in Java: .zip with
// java.util.zip, .rar with junrar. Other commands and archive kinds are not supported.
package com.hzy.libp7zip;

import com.github.junrar.Junrar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class P7ZipApi {

    // 7z's exit codes
    static final int EXIT_OK = 0;
    static final int EXIT_FATAL = 2;
    static final int EXIT_COMMAND_LINE = 7;

    private P7ZipApi() {
    }

    public static int executeCommand(String command) {
        List<String> args = splitCommand(command);
        // Only the x command is run; 7z's other commands, such as a or l, give EXIT_COMMAND_LINE
        // here.
        if (args == null || args.size() < 3 || !args.get(0).equals("7z") || !args.get(1).equals("x")) {
            return EXIT_COMMAND_LINE;
        }
        String archive = null;
        String output = ".";
        for (String arg : args.subList(2, args.size())) {
            // Any argument besides -o and -aoa counts as the archive, so a second one or any other
            // switch gives EXIT_COMMAND_LINE, where 7z accepts many switches.
            if (arg.startsWith("-o")) {
                output = arg.substring(2);
            } else if (!arg.equals("-aoa")) {
                if (archive != null) {
                    return EXIT_COMMAND_LINE;
                }
                archive = arg;
            }
        }
        if (archive == null) {
            return EXIT_COMMAND_LINE;
        }
        File source = new File(archive);
        File folder = new File(output);
        try {
            folder.mkdirs();
            // The kind is chosen by the name's ending, not by content as 7z does, so anything not
            // ending in .rar goes to unzip.
            if (archive.toLowerCase().endsWith(".rar")) {
                Junrar.extract(source, folder);
            } else {
                unzip(source, folder);
            }
            return EXIT_OK;
        } catch (Exception e) {
            return EXIT_FATAL;
        }
    }

    private static void unzip(File source, File folder) throws Exception {
        String root = folder.getCanonicalPath() + File.separator;
        try (ZipFile zip = new ZipFile(source)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(folder, entry.getName());
                // like 7z, an entry may not leave the output folder
                if (!target.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry);
                     OutputStream out = new FileOutputStream(target)) {
                    in.transferTo(out);
                }
            }
        }
    }

    /**
     * Splits a command line as a POSIX shell does with the quoting ZipRarCommand writes: '...' is
     * literal and a backslash outside quotes escapes the next character, so a'b is written
     * 'a'\''b'. Null for an unterminated quote.
     */
    static List<String> splitCommand(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = null;
        boolean quoted = false;
        for (int i = 0; i < command.length(); i++) {
            char c = command.charAt(i);
            if (quoted) {
                if (c == '\'') {
                    quoted = false;
                } else {
                    current.append(c);
                }
            } else if (Character.isWhitespace(c)) {
                if (current != null) {
                    args.add(current.toString());
                    current = null;
                }
            } else {
                if (current == null) {
                    current = new StringBuilder();
                }
                if (c == '\'') {
                    quoted = true;
                } else if (c == '\\' && i + 1 < command.length()) {
                    current.append(command.charAt(++i));
                } else {
                    current.append(c);
                }
            }
        }
        if (quoted) {
            return null;
        }
        if (current != null) {
            args.add(current.toString());
        }
        return args;
    }
}
