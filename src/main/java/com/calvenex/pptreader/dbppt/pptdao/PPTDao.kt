/*
 * Maps the document table to plain Kotlin calls through Room queries, keyed either by row id or by
 * stored path and name. Ids returned by hInsertDocs feed the id-based updates and deletes. The
 * time written by hUpdateTime is the sort key of every list query, newest first. No method is
 * suspend or returns an observable type, so each hands back its result directly on the calling
 * thread.
 */
package com.calvenex.pptreader.dbppt.pptdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.calvenex.pptreader.dbppt.entityppt.PPTEntity

@Dao
interface PPTDao {

    /**
     * LIMIT 1 returns at most one row, and null when none matches; with no ORDER BY, the query
     * does not fix which of several same-named rows comes back.
     */
    @Query("SELECT * FROM pptTable WHERE documentName = :documentName LIMIT 1")
    fun hGetDocByName(documentName: String): PPTEntity?

    // Names repeat across folders: a document's own row is the one with its path.
    @Query("SELECT * FROM pptTable WHERE documentPath = :documentPath LIMIT 1")
    fun hGetDocByPath(documentPath: String): PPTEntity?

    @Query("UPDATE pptTable SET time = :time WHERE id = :id")
    fun hUpdateTime(time: Long, id: Int)

    /**
     * Room stores the Boolean as 0 or 1, which is what the isFavourite = 1 filters below compare
     * against.
     */
    @Query("UPDATE pptTable SET isFavourite = :isFav WHERE id = :id")
    fun hUpdateDocFav(isFav: Boolean, id: Int)

    @Query("SELECT * FROM pptTable WHERE folderId = :id")
    fun hGetDocByFolder(id: Int): List<PPTEntity>

    /**
     * REPLACE deletes any row that clashes on a key and inserts the new one; the returned Long is
     * the inserted row's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun hInsertDocs(model: PPTEntity): Long

    // The file was renamed on disk: its stored path ends in the new name too.
    @Query("UPDATE pptTable SET documentPath = substr(documentPath, 1, length(documentPath) - length(documentName)) || :name, documentName = :name WHERE id = :id")
    fun hUpdateDocName(name: String, id: Int)

    // Names of the favourites, newest first: the home list marks its rows by name.
    @Query("SELECT documentName FROM pptTable WHERE isFavourite = 1 ORDER BY time DESC")
    fun hGetFavDocsByTimeStamp(): List<String>

    @Query("SELECT documentPath FROM pptTable")
    fun hGetDocsByPath(): List<String>

    /**
     * Removes every row with this path, whereas hRemoveDocs removes at most the one row with that
     * id.
     */
    @Query("DELETE FROM pptTable WHERE documentPath = :documentPath")
    fun hDeleteDocs(documentPath: String)

    @Query("DELETE FROM pptTable WHERE id = :id")
    fun hRemoveDocs(id: Int)

    @Query("SELECT * FROM pptTable WHERE isFavourite = 1 ORDER BY time DESC")
    fun hGetAllFavDocs(): List<PPTEntity>

    @Query("SELECT * FROM pptTable WHERE isFavourite = 1 AND filetype = :type ORDER BY time DESC")
    fun hGetFavDocsByType(type: String): List<PPTEntity>

    // Every opened document, newest first (the Recent tab).
    @Query("SELECT * FROM pptTable ORDER BY time DESC")
    fun hGetAllDocs(): List<PPTEntity>

    @Query("SELECT * FROM pptTable WHERE filetype = :type ORDER BY time DESC")
    fun hGetDocsByFileType(type: String): List<PPTEntity>
}
