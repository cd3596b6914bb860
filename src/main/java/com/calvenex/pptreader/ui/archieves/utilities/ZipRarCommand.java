/*
 * Builds shell command strings for the 7z tool: extractCommand unpacks an archive into an output
 * folder, overwriting existing files without asking, and compressedCommand packs a path into an
 * archive of the given type.
 */
package com.calvenex.pptreader.ui.archieves.utilities;

public class ZipRarCommand {

    public static String extractCommand(String zipPath,String newOutputPath)
    {

        return String.format("7z x %s %s -aoa",
                quote(zipPath), quote("-o" + newOutputPath)
        );
    }

    public static String compressedCommand(String filePath,String newPath, String extension)
    {

        return String.format("7z a -t%s %s %s",extension,
                quote(newPath),quote(filePath)
        );
    }

    /**
     * Wraps the value in single quotes and turns each inner quote into '\'' so the shell reads it
     * literally, e.g. a'b becomes 'a'\''b'.
     */
    private static String quote(String value)
    {
        return "'" + value.replace("'", "'\\''") + "'";
    }
}
