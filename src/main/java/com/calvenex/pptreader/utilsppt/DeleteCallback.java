/*
 * Callback interface with one method, folderDeleted, which takes no arguments and returns nothing.
 */
package com.calvenex.pptreader.utilsppt;

public interface DeleteCallback {


    void folderDeleted();
}
