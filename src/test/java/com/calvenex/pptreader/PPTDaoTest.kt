/*
 * Checks DbHelper's document table directly, without any UI. Three rows are inserted with times 1,
 * 3 and 2, and the test checks that the favourite and all-document lists come newest first, that
 * the favourite flag changes by row id and that rows are removed by path.
 */
package com.calvenex.pptreader

import com.calvenex.pptreader.dbppt.DbHelper
import com.calvenex.pptreader.dbppt.entityppt.PPTEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PPTDaoTest {

    @Test
    fun favouritesAndRecentAreNewestFirstAndRowsChangeByIdAndPath() = runBlocking {
        TestSupport.freshDatabase()
        // insertDocs returns the new row id, and mapIndexed keeps the ids in insertion order, so
        // ids[1] is new.pdf and ids[2] is mid.txt.
        val ids = listOf("old.pdf" to true, "new.pdf" to true, "mid.txt" to false).mapIndexed { i, (name, fav) ->
            val time = longArrayOf(1, 3, 2)[i]
            DbHelper.insertDocs(PPTEntity().apply { documentName = name; documentPath = "/d/$name"; this.time = time; isFavourite = fav })!!.toInt()
        }
        // Only the two favourites are listed, with time 3 ahead of time 1.
        assertEquals(listOf("new.pdf", "old.pdf"), DbHelper.getStringFavDocList())
        assertEquals(listOf("new.pdf", "mid.txt", "old.pdf"), DbHelper.getAllDocs()!!.map { it.documentName })
        DbHelper.updateFavouriteDoc(false, ids[1])
        DbHelper.updateFavouriteDoc(true, ids[2])
        // After the flags are swapped, the favourites are mid.txt (time 2) and old.pdf (time 1).
        assertEquals(listOf("mid.txt", "old.pdf"), DbHelper.getDocFavList()!!.map { it.documentName })
        DbHelper.removeDocsPth("/d/old.pdf")
        assertEquals(listOf("new.pdf", "mid.txt"), DbHelper.getAllDocs()!!.map { it.documentName })
    }
}
