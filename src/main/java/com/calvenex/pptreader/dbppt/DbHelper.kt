/*
 * Keeps one shared database of presentation document records and exposes its reads and writes as
 * suspend calls. initialize must run once with a Context before any other call, because it fills
 * the field that every method reads. Each method then switches to Dispatchers.IO, fetches the
 * document DAO and passes its arguments to a single DAO call. When the DAO comes back null,
 * queries return null and updates or deletes do nothing, with no error raised.
 */
package com.calvenex.pptreader.dbppt

import android.content.Context
import com.calvenex.pptreader.dbppt.databaseppt.PPTDatabase
import com.calvenex.pptreader.dbppt.entityppt.PPTEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DbHelper {

    /**
     * Set only by initialize; any method called before that throws
     * UninitializedPropertyAccessException when it reads this field.
     */
    private lateinit var pptReaderDb: PPTDatabase

    fun initialize(context: Context) {
        // The non-null assertion makes a null database instance fail here with a
        // NullPointerException, rather than later inside a query.
        pptReaderDb = PPTDatabase.getDatabaseInstance(context)!!
    }

    suspend fun getDoc(documentName: String): PPTEntity? {
        // Running on the IO dispatcher lets callers use this from the main thread without blocking
        // it.
        return withContext(Dispatchers.IO) {
            pptReaderDb.getDocumentPPTDao()?.hGetDocByName(documentName)
        }
    }

    suspend fun getDocByPath(documentPath: String): PPTEntity? {
        return withContext(Dispatchers.IO) {
            pptReaderDb.getDocumentPPTDao()?.hGetDocByPath(documentPath)
        }
    }

    suspend fun updateTime(time: Long, id: Int) {
        // The DAO result is dropped because the function returns Unit, and a null DAO skips the
        // update silently.
        return withContext(Dispatchers.IO) {
            pptReaderDb.getDocumentPPTDao()?.hUpdateTime(time, id)
        }
    }

    suspend fun updateFavouriteDoc(updatedFav: Boolean, id: Int) {
        return withContext(Dispatchers.IO) {
            pptReaderDb.getDocumentPPTDao()?.hUpdateDocFav(updatedFav, id)
        }
    }

    suspend fun getFolderDoc(id: Int): Collection<PPTEntity>? {
        return withContext(Dispatchers.IO) {
            pptReaderDb.getDocumentPPTDao()?.hGetDocByFolder(id)
        }
    }

    suspend fun insertDocs(model: PPTEntity): Long? {
        return withContext(Dispatchers.IO) {
            // A null result covers the case where the DAO was unavailable and nothing was
            // inserted.
            return@withContext pptReaderDb.getDocumentPPTDao()?.hInsertDocs(model)
        }
    }

    suspend fun updateDocName(fileName: String, id: Int) {
        return withContext(Dispatchers.IO) {
            pptReaderDb.getDocumentPPTDao()?.hUpdateDocName(fileName, id)
        }
    }

    suspend fun getStringFavDocList(): List<String>? {
        return withContext(Dispatchers.IO) {
            return@withContext pptReaderDb.getDocumentPPTDao()?.hGetFavDocsByTimeStamp()
        }
    }

    suspend fun getStringSpecificList(): List<String>? {
        return withContext(Dispatchers.IO) {
            return@withContext pptReaderDb.getDocumentPPTDao()?.hGetDocsByPath()
        }
    }

    suspend fun removeDocsPth(documentPath: String) {
        return withContext(Dispatchers.IO) {
            pptReaderDb.getDocumentPPTDao()?.hDeleteDocs(documentPath)
        }
    }

    suspend fun removeDocs(id: Int) {
        return withContext(Dispatchers.IO) {
            pptReaderDb.getDocumentPPTDao()?.hRemoveDocs(id)
        }
    }

    suspend fun getDocFavList(): Collection<PPTEntity>? {
        return withContext(Dispatchers.IO) {
            pptReaderDb.getDocumentPPTDao()?.hGetAllFavDocs()
        }
    }

    suspend fun getSpecificDocFavList(type: String): Collection<PPTEntity>? {
        return withContext(Dispatchers.IO) {
            return@withContext pptReaderDb.getDocumentPPTDao()?.hGetFavDocsByType(type)
        }
    }

    suspend fun stringFavDocList(): List<String>? {
        return withContext(Dispatchers.IO) {
            // Runs the same DAO query as getStringFavDocList, so both return the same list.
            return@withContext pptReaderDb.getDocumentPPTDao()?.hGetFavDocsByTimeStamp()
        }
    }

    suspend fun getAllDocs(): Collection<PPTEntity>? {
        return withContext(Dispatchers.IO) {
            pptReaderDb.getDocumentPPTDao()?.hGetAllDocs()
        }
    }

    suspend fun getSpecificList(type: String): Collection<PPTEntity>? {
        return withContext(Dispatchers.IO) {
            // type goes to the DAO filter unchanged, and this method does no normalisation or
            // validation.
            return@withContext pptReaderDb.getDocumentPPTDao()?.hGetDocsByFileType(type)
        }
    }

}
