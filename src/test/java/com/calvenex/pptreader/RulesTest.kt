/*
 * Checks the ordering rules in Sorting and the file listing from PPTFetcher. The sorting test uses
 * three documents whose size and time order both differ from their name order. The fetcher test
 * stores files whose sizes sit on either side of 1024 and 1024*1024, then checks the size text and
 * the type filter.
 */
package com.calvenex.pptreader

import com.calvenex.pptreader.dbppt.entityppt.PPTEntity
import com.calvenex.pptreader.ui.home.fragment.repository.PPTFetcher
import com.calvenex.pptreader.ui.home.fragment.repository.Sorting
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RulesTest {

    @Test
    fun sortingOrdersByNameByDateAndByRealSize() {
        fun doc(name: String, size: Long, unit: String?, date: String) =
            PPTEntity().apply { documentName = name; fileSize = size; sizeUnit = unit; dateCreated = date }
        // Real sizes are b 900 bytes (no unit), c 500 KB and a 2 MB, giving "bca", although the
        // raw numbers alone would give "acb". Times on the same day are 9:05 AM (b), 10:00 AM (a)
        // and 1:00 PM (c), giving "bac"; comparing the text would put "1:00 PM" first, so the
        // times must be parsed.
        val docs = listOf(doc("b", 900, null, "9:05 AM 02 March 2024"), doc("c", 500, " KB", "1:00 PM 02 March 2024"),
            doc("a", 2, " MB", "10:00 AM 02 March 2024"))
        fun order(sort: (List<PPTEntity>) -> List<PPTEntity>) = sort(docs).joinToString("") { it.documentName!! }
        assertEquals("abc", order(Sorting::sortNameAscending))
        assertEquals("cba", order(Sorting::sortNameDescending))
        assertEquals("bac", order(Sorting::sortDateAscending))
        assertEquals("cab", order(Sorting::sortDateDescending))
        assertEquals("bca", order(Sorting::sortSizeAscending))
        assertEquals("acb", order(Sorting::sortSizeDescending))
        // A result kept from one sort stays whole through the next, and sorts again.
        val byName = Sorting.sortNameAscending(docs)
        assertEquals("acb", Sorting.sortSizeDescending(byName).joinToString("") { it.documentName!! })
        // byName itself must still read "abc" after it was sorted by size.
        assertEquals("abc", byName.joinToString("") { it.documentName!! })
    }

    @Test
    fun fetcherGivesSizesInBytesKbOrMbAndFiltersByType() {
        // 1023 stays in bytes and 1024 becomes 1 KB; 1048575 / 1024 is 1023.99, shown as 1023 KB,
        // and 1048576 becomes 1 MB.
        val sizes = mapOf("a.pptx" to 1023, "b.ppt" to 1024, "c.docx" to 1024 * 1024 - 1, "d.doc" to 1024 * 1024)
        val names = sizes.keys + listOf("e.xlsx", "f.xls", "g.pdf", "h.txt", "i.zip", "j.rar")
        // photo.png is added as a file that must not be listed; files without an entry in sizes
        // get 10.
        addDocuments(*(names + "photo.png").map { it to (sizes[it] ?: 10) }.toTypedArray())
        val all = PPTFetcher.getFilesFromStorage(TestSupport.app, "any")
        assertEquals(names.toSet(), all.map { it.fileName }.toSet())
        assertEquals(
            mapOf("a.pptx" to "1023  B", "b.ppt" to "1  KB", "c.docx" to "1023  KB", "d.doc" to "1  MB"),
            all.filter { it.fileName in sizes }.associate { it.fileName to "${it.fileSize} ${it.sizeUnit}" }
        )
        // The "pptx" filter must also return the older .ppt file.
        assertEquals(setOf("a.pptx", "b.ppt"), PPTFetcher.getFilesFromStorage(TestSupport.app, "pptx").map { it.fileName }.toSet())
    }
}
