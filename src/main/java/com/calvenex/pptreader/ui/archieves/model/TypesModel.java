/*
 * Enum of four constants naming folder and file kinds.
 */
package com.calvenex.pptreader.ui.archieves.model;

public enum TypesModel {
    folderEmpty, fileArchive, fileUnknown, folderFull;
}
