/*
 * Plain mutable holder filled field by field by the folder lister; nothing is validated, so unset
 * fields stay null, false or zero.
 */
package com.calvenex.pptreader.ui.archieves.model;

import java.io.Serializable;

/**
 * One entry of a listed folder: a file or a sub-folder. Serializable so it can travel in an Intent
 * extra.
 */
public class ZipRarModel implements Serializable {

    private String fileName;
    private String filePath;
    /**
     * True for sub-folders, and the lister then also sets filesCount and a folder type.
     */
    private boolean folder;
    private TypesModel fileTypes;
    private int filesCount;
    /**
     * Bytes from File.length; for a folder this is what the file system reports for the directory
     * entry itself, not the size of its contents.
     */
    private long fileSize;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isFolder() {
        return folder;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public TypesModel getFileTypes() {
        return fileTypes;
    }

    public void setFileTypes(TypesModel fileTypes) {
        this.fileTypes = fileTypes;
    }

    /**
     * Number of entries in a folder; 0 for files.
     */
    public int getFilesCount() {
        return filesCount;
    }

    public void setFilesCount(int filesCount) {
        this.filesCount = filesCount;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
