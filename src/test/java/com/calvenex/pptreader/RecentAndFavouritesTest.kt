/*
 * Drives the home screen, the PDF viewer and the document viewer through Robolectric, and checks
 * what reaches the recent and favourite lists and the stored rows. Each test starts from a fresh
 * database with storage granted and two MediaStore documents, Guide.pdf and notes.txt. pdfList
 * opens HomeActivity on its PDF view. openPdf taps the row and starts ActivityPDFViewer from the
 * intent the tap sent, after which exactly one non-favourite row must be stored. recorded() reads
 * the rows as (name, favourite) pairs, which the tests compare after each step.
 */
package com.calvenex.pptreader

import android.content.Intent
import android.os.Parcel
import android.view.View
import android.widget.SearchView
import com.calvenex.pptreader.dbppt.DbHelper
import com.calvenex.pptreader.dbppt.entityppt.PPTEntity
import com.calvenex.pptreader.docviewer.ActivityDocumentViewer
import com.calvenex.pptreader.ui.home.HomeActivity
import com.calvenex.pptreader.ui.home.fragment.RecentFragment
import com.calvenex.pptreader.ui.pdf.ActivityPDFViewer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Opens the database afresh, as a new app process does. */
internal fun recorded() = runBlocking { DbHelper.getAllDocs()!!.map { it.documentName to it.isFavourite } }

@RunWith(RobolectricTestRunner::class)
class RecentAndFavouritesTest {

    /**
     * Path of Guide.pdf as the MediaStore reported it, set afresh by setUp before each test.
     */
    private lateinit var pdf: String

    @Before
    fun setUp() {
        TestSupport.freshDatabase()
        TestSupport.grantStorage()
        // getValue throws if the map returned by addDocuments has no Guide.pdf entry.
        pdf = addDocuments("Guide.pdf" to 0, "notes.txt" to 10).getValue("Guide.pdf")
    }

    private fun pdfList() = startHome().apply {
        // The drawer's PDF entry must leave notes.txt out of the list.
        drawer(R.id.action_pdf)
        shows(listOf("Guide.pdf")) { names() }
    }

    /** Taps the PDF's row and starts the viewer with the intent the tap sent, parcelled as Android delivers it. */
    private fun HomeActivity.openPdf(): ActivityPDFViewer {
        row("Guide.pdf").performClick()
        // The intent is written to a Parcel and read back, after setDataPosition(0) rewinds it, so
        // the viewer gets a parcelled copy and its PPTEntity extra is a new object.
        val sent = Parcel.obtain().apply { TestSupport.started(this@openPdf)!!.writeToParcel(this, 0); setDataPosition(0) }
        val viewer = Robolectric.buildActivity(ActivityPDFViewer::class.java, Intent.CREATOR.createFromParcel(sent)).setup().get()
        // Opening the PDF alone must record it once, not as a favourite.
        shows(listOf("Guide.pdf" to false)) { recorded() }
        return viewer
    }

    private fun HomeActivity.favourites(): List<String> {
        tab(R.id.favorite)
        // The favourite tab's list is read through its recycler_view id.
        return names(R.id.recycler_view)
    }

    @Test
    fun aPdfOpenedInTheViewerAppearsInRecent() {
        val a = pdfList()
        a.openPdf()
        a.tab(R.id.recent)
        shows(listOf("Guide.pdf")) { a.names(R.id.rvRecent) }
    }

    @Test
    fun theBottomSheetFavouriteShowsInFavouritesWithTheStarThatTakesItOut() {
        val a = pdfList()
        a.openPdf()
        // Marks the favourite through the row's bottom sheet rather than the viewer.
        a.row("Guide.pdf").sheet(R.id.favourite)
        shows(listOf("Guide.pdf" to true)) { recorded() }
        assertEquals(listOf("Guide.pdf"), a.favourites())
        a.tab(R.id.home)
        // The star can only be read once the home list has rows; until then the block gives null
        // and the wait continues.
        shows(View.VISIBLE) { a.rows().firstOrNull()?.findViewById<View>(R.id.favitem)?.visibility }
        a.row("Guide.pdf").findViewById<View>(R.id.favitem).performClick()
        shows(listOf("Guide.pdf" to false)) { recorded() }
        assertEquals(emptyList<String>(), a.favourites())
    }

    @Test
    fun theViewerStarAddsAndRemovesTheFavourite() {
        val a = pdfList()
        val viewer = a.openPdf()
        // The viewer's menu item toggles the flag: the first click adds the favourite and the
        // second removes it.
        shadowOf(viewer).clickMenuItem(R.id.action_favourite)
        shows(listOf("Guide.pdf" to true)) { recorded() }
        assertEquals(listOf("Guide.pdf"), a.favourites())
        shadowOf(viewer).clickMenuItem(R.id.action_favourite)
        shows(listOf("Guide.pdf" to false)) { recorded() }
        assertEquals(emptyList<String>(), a.favourites())
    }

    @Test
    fun renamingInTheRecentListRenamesTheFileAndItsRow() {
        val a = pdfList()
        a.openPdf()
        a.tab(R.id.recent)
        shows(listOf("Guide.pdf")) { a.names(R.id.rvRecent) }
        // Only "Manual" is typed, and the .pdf extension must be kept, giving Manual.pdf.
        a.row("Guide.pdf", R.id.rvRecent).rename("Manual")
        shows(listOf("Manual.pdf" to false)) { recorded() }
        // The file must be moved on disk, in the same folder, and the stored row must point to the
        // new path.
        assertFalse(File(pdf).exists())
        val renamed = File(File(pdf).parent, "Manual.pdf")
        assertTrue(renamed.exists())
        assertEquals(renamed.path, runBlocking { DbHelper.getAllDocs() }!!.single().documentPath)
    }

    @Test
    fun afterASearchTappingARecentRowOpensThatDocumentAgainAfterTheViewer() {
        val txt = TestSupport.addDocument("agenda.txt", "text/plain", "a".toByteArray())
        // The two rows are stored with times 1 and 2, so the recent list starts with Guide.pdf.
        runBlocking {
            DbHelper.insertDocs(PPTEntity(0, documentName = "agenda.txt", documentPath = txt, time = 1))
            DbHelper.insertDocs(PPTEntity(0, documentName = "Guide.pdf", documentPath = pdf, time = 2))
        }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val a = home.get()
        a.tab(R.id.recent)
        shows(listOf("Guide.pdf", "agenda.txt")) { a.names(R.id.rvRecent) }
        // setQuery without submitting must already narrow the list to agenda.txt.
        a.findViewById<SearchView>(R.id.searchView).setQuery("agenda", false)
        shows(listOf("agenda.txt")) { a.names(R.id.rvRecent) }
        a.row("agenda.txt", R.id.rvRecent).performClick()
        val sent = TestSupport.started(a)!!
        assertEquals(txt, sent.getParcelableExtra<PPTEntity>("modelclasses")!!.documentPath)
        // Opening agenda.txt in the document viewer moves it ahead of Guide.pdf in the stored
        // order.
        Robolectric.buildActivity(ActivityDocumentViewer::class.java, sent).setup()
        shows(listOf("agenda.txt", "Guide.pdf")) { runBlocking { DbHelper.getAllDocs()!!.map { it.documentName } } }
        // After pause and resume the query still holds, so only agenda.txt shows. Tapping it must
        // still open its own path even though the stored order changed.
        home.pause().resume()
        shows(listOf("agenda.txt")) { a.names(R.id.rvRecent) }
        a.row("agenda.txt", R.id.rvRecent).performClick()
        assertEquals(txt, TestSupport.started(a)!!.getParcelableExtra<PPTEntity>("modelclasses")!!.documentPath)
    }

    @Test
    fun theRecentEntrySurvivesTheAppRestartingItsActivities() {
        // The activities are finished and the database is reopened, so the recent row has to come
        // from storage, not from memory.
        pdfList().apply { openPdf(); finish() }
        TestSupport.freshDatabase()
        val again = startHome()
        again.tab(R.id.recent)
        shows(listOf("Guide.pdf")) { again.names(R.id.rvRecent) }
    }

    @Test
    fun deletingThreeSelectedRecentRowsLeavesExactlyTheOtherTwoInOrder() {
        // The rows get times 1 to 5 in the map's order, so e5.txt is newest and listed first.
        val paths = addDocuments("a1.txt" to 1, "b2.txt" to 1, "c3.txt" to 1, "d4.txt" to 1, "e5.txt" to 1)
        runBlocking {
            paths.entries.forEachIndexed { i, (name, path) ->
                DbHelper.insertDocs(PPTEntity(0, documentName = name, documentPath = path, time = i + 1L))
            }
        }
        val a = startHome()
        a.tab(R.id.recent)
        shows(listOf("e5.txt", "d4.txt", "c3.txt", "b2.txt", "a1.txt")) { a.names(R.id.rvRecent) }
        // A long click starts selection with e5.txt, and the two plain taps add c3.txt and a1.txt,
        // making three.
        a.row("e5.txt", R.id.rvRecent).performLongClick()
        a.row("c3.txt", R.id.rvRecent).performClick()
        a.row("a1.txt", R.id.rvRecent).performClick()
        val mode = a.supportFragmentManager.fragments.single { it is RecentFragment }.actionMode()
        assertEquals("3 items selected", mode.title)
        mode.menu.performIdentifierAction(R.id.action_delete, 0)
        // Deletion happens only after the dialog's Delete button is pressed.
        ShadowDialog.getLatestDialog().clickButton("Delete")
        // The stored names are sorted before comparing, so this line checks which rows remain,
        // while the next line checks the newest-first order on screen.
        shows(listOf("b2.txt", "d4.txt")) { runBlocking { DbHelper.getAllDocs()!!.map { it.documentName!! }.sorted() } }
        shows(listOf("d4.txt", "b2.txt")) { a.names(R.id.rvRecent) }
    }
}
