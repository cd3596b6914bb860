/*
 * Lists the entries of one folder for the archive browser using java.io.File only, without reading
 * any archive; archives are recognised by extension alone.
 */
package com.calvenex.pptreader.ui.archieves.utilities;

import com.calvenex.pptreader.ui.archieves.model.TypesModel;
import com.calvenex.pptreader.ui.archieves.model.ZipRarModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Z7zipUtils {

    /**
     * Lists the folder at path, folders first, then by name ignoring case. A missing path, a file
     * or an unreadable folder gives an empty list.
     */
    public static List<ZipRarModel> getInfoListFromPath(String path)
    {
        List<ZipRarModel> infoList = new ArrayList<>();
        File[] files = path == null ? null : new File(path).listFiles();
        if (files == null) {
            return infoList;
        }
        // Example: [b.zip, Docs, a.txt] sorts to [Docs, a.txt, b.zip], because directories come
        // before files and names within each group compare ignoring case.
        Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory()
                ? (a.isDirectory() ? -1 : 1)
                : a.getName().compareToIgnoreCase(b.getName()));
        for (File file : files) {
            ZipRarModel info = new ZipRarModel();
            info.setFileName(file.getName());
            info.setFilePath(file.getPath());
            info.setFileSize(file.length());
            if (file.isDirectory()) {
                // list returns null when the folder cannot be read, which counts as 0 entries and
                // gives the empty-folder type.
                String[] entries = file.list();
                int count = entries == null ? 0 : entries.length;
                info.setFolder(true);
                info.setFilesCount(count);
                info.setFileTypes(count > 0 ? TypesModel.folderFull : TypesModel.folderEmpty);
            } else {
                // Lower-casing first makes "Backup.ZIP" an archive; every other file name becomes
                // fileUnknown.
                String name = file.getName().toLowerCase();
                boolean archive = name.endsWith(".zip") || name.endsWith(".rar") || name.endsWith(".7z");
                info.setFileTypes(archive ? TypesModel.fileArchive : TypesModel.fileUnknown);
            }
            infoList.add(info);
        }
        return infoList;
    }
}
