/*
 * Robolectric tests that open the document, PDF, video and privacy-policy screens and check what
 * they show, what they store through DbHelper and what they start. Most tests write a file into
 * the emulated external storage. open() then builds the viewer with an Intent carrying a PPTEntity
 * under "modelclasses" and a type string under "type". texts() gathers every TextView's text below
 * a view for the display checks. stored() reduces the database rows to (path, starred, time > 1)
 * triples, which are handed to shows together with the expected value.
 */
package com.calvenex.pptreader

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.calvenex.pptreader.TestSupport.app
import com.calvenex.pptreader.TestSupport.waitUntil
import com.calvenex.pptreader.dbppt.DbHelper
import com.calvenex.pptreader.dbppt.entityppt.PPTEntity
import com.calvenex.pptreader.docviewer.ActivityDocumentViewer
import com.calvenex.pptreader.ui.pdf.ActivityPDFViewer
import com.calvenex.pptreader.ui.viewer.ActivityVideoPlayer
import com.calvenex.pptreader.ui.webview.ActivityPrivacyPolicy
import com.calvenex.pptreader.utilsppt.PDFScroll
import com.github.barteksc.pdfviewer.PDFView
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ViewerTest {

    /**
     * JUnit runs this before every test, so checks such as stored() expecting exactly one row see
     * only that test's own inserts.
     */
    @Before
    fun freshDatabase() = TestSupport.freshDatabase()

    private fun file(name: String, bytes: ByteArray) =
        File(Environment.getExternalStorageDirectory(), name).apply { writeBytes(bytes) }

    /**
     * The reified A names the activity class both for Robolectric and for the Intent. setup()
     * drives the activity through create, start and resume. The entity has id 0 and the file's
     * name and path.
     */
    private inline fun <reified A : Activity> open(file: File, type: String): A =
        Robolectric.buildActivity(A::class.java, Intent(app, A::class.java)
            .putExtra("modelclasses", PPTEntity(0, documentName = file.name, documentPath = file.path))
            .putExtra("type", type)).setup().get()

    /**
     * Works depth-first in child order: a TextView gives its own text, even when that is empty,
     * and other leaf views give nothing. For example, a layout holding a TextView "1" and an
     * ImageView gives ["1"].
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun officeAndTextDocumentsShowTheirTextUnderTheirNameAndGoToRecent() {
        // Each file holds "<name without extension> text", so slide.pptx must show "slide text".
        // The .docx file is opened with type "doc".
        val files = listOf(
            file("slide.pptx", TestSupport.pptx("slide text")) to "pptx",
            file("letter.docx", TestSupport.docx("letter text")) to "doc",
            file("sheet.xlsx", TestSupport.xlsx("sheet text")) to "xlsx",
            file("notes.txt", "notes text".toByteArray()) to "txt",
        )
        for ((f, type) in files) {
            val viewer = open<ActivityDocumentViewer>(f, type)
            val root = viewer.findViewById<ViewGroup>(R.id.root_layout)
            // texts() becomes non-empty as soon as any TextView sits under root, which may happen
            // after setup() returns.
            waitUntil { texts(root).isNotEmpty() }
            assertTrue(texts(root).single().contains(f.nameWithoutExtension + " text"))
            assertEquals(f.name, viewer.findViewById<Toolbar>(R.id.toolbar).title)
        }
        shows(files.map { it.first.name }.toSet()) { runBlocking { DbHelper.getAllDocs() }!!.map { it.documentName }.toSet() }
    }

    @Test
    fun corruptPresentationEndsInAToast() {
        val viewer = open<ActivityDocumentViewer>(file("broken.pptx", "not a pptx".toByteArray()), "pptx")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Cannot open this file" }
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun pdfShowsItsPageNumberAndFollowsAPageChange() {
        val pdf = File(Environment.getExternalStorageDirectory(), "two.pdf")
        PDDocument().use { it.addPage(PDPage()); it.addPage(PDPage()); it.save(pdf) }
        val viewer = open<ActivityPDFViewer>(pdf, "pdf")
        val pdfView = viewer.findViewById<PDFView>(R.id.pdfView)
        val handle = (0 until pdfView.childCount).map { pdfView.getChildAt(it) }.filterIsInstance<PDFScroll>().single()
        val page = viewer.findViewById<TextView>(R.id.tvPageNumber)
        assertEquals(listOf("1"), texts(handle))
        assertEquals("1", page.text.toString())
        assertEquals("two.pdf", viewer.findViewById<Toolbar>(R.id.toolbar).title)
        // jumpTo is zero-based, so index 1 shows as "2" in both the handle and tvPageNumber.
        pdfView.jumpTo(1)
        assertEquals(listOf("2"), texts(handle))
        assertEquals("2", page.text.toString())
        // its row is stored before the next test's database starts
        shows(listOf(Triple(pdf.path, false, true))) { stored() }
    }

    /**
     * Two calls with different dirs give files with the same name, same.pdf, but different paths.
     */
    private fun pdf(dir: String): File = File(Environment.getExternalStorageDirectory(), "$dir/same.pdf").apply {
        parentFile!!.mkdirs()
        PDDocument().use { it.addPage(PDPage()); it.save(this) }
    }

    /**
     * The tests insert rows with time = 1, so true in the third slot means the row's time was set
     * after insertion.
     */
    private fun stored() = runBlocking { DbHelper.getAllDocs() }!!.map { Triple(it.documentPath, it.isFavourite, it.time > 1) }

    @Test
    fun theStarOfAStoredPdfOpenedFromAnotherAppTogglesItsOwnRow() {
        val pdf = pdf("Download")
        runBlocking { DbHelper.insertDocs(PPTEntity(0, documentName = pdf.name, documentPath = pdf.path, time = 1)) }
        // Opened as another app would open it: ACTION_VIEW with a file Uri and the PDF type, and
        // no "modelclasses" extra.
        val viewer = Robolectric.buildActivity(ActivityPDFViewer::class.java,
            Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pdf), "application/pdf")).setup().get()
        // There is still one row for the path, so opening added no duplicate, and that row's time
        // has moved past 1.
        shows(listOf(Triple(pdf.path, false, true))) { stored() }
        shadowOf(viewer).clickMenuItem(R.id.action_favourite)
        shows(listOf(Triple(pdf.path, true, true))) { stored() }
    }

    @Test
    fun aPdfNamedLikeAStoredOneInAnotherFolderGetsItsOwnRowAndStar() {
        val first = pdf("Download")
        val second = pdf("Documents")
        runBlocking { DbHelper.insertDocs(PPTEntity(0, documentName = first.name, documentPath = first.path, time = 1)) }
        val viewer = open<ActivityPDFViewer>(second, "pdf")
        // the star is tapped once the viewer holds its new row's id
        val entity = ActivityPDFViewer::class.java.getDeclaredField("docsEntity").apply { isAccessible = true }
        // open() passes id 0, so an id above 0 means the viewer now holds a stored row's id.
        shows(true) { (entity.get(viewer) as PPTEntity).id > 0 }
        shadowOf(viewer).clickMenuItem(R.id.action_favourite)
        // first keeps its inserted state (not starred, time 1). second got its own row, which is
        // starred and has its time set.
        shows(setOf(Triple(first.path, false, false), Triple(second.path, true, true))) { stored().toSet() }
    }

    @Test
    fun aOnePagePdfFromTheHomeListShowsPage1AndItsFullScreenItemHidesAndShowsTheBars() {
        TestSupport.grantStorage()
        addDocuments("Poster.pdf" to 0)
        val home = startHome()
        home.drawer(R.id.action_pdf)
        shows(listOf("Poster.pdf")) { home.names() }
        home.row("Poster.pdf").performClick()
        val viewer = Robolectric.buildActivity(ActivityPDFViewer::class.java, TestSupport.started(home)).setup().get()
        assertEquals("1", viewer.findViewById<TextView>(R.id.tvPageNumber).text.toString())
        val menu = ActivityPDFViewer::class.java.getDeclaredField("mMenu").apply { isAccessible = true }.get(viewer) as Menu
        val toolbar = viewer.findViewById<Toolbar>(R.id.toolbar)
        // The same item toggles: the first run hides the toolbar and the second shows it again.
        menu.performIdentifierAction(R.id.fullScreen, 0)
        assertEquals(View.GONE, toolbar.visibility)
        menu.performIdentifierAction(R.id.fullScreen, 0)
        assertEquals(View.VISIBLE, toolbar.visibility)
    }

    @Test
    fun videoPlayerSharesItsVideoAsAContentUriTheReceiverMayRead() {
        val player = open<ActivityVideoPlayer>(file("clip.mp4", ByteArray(10)), "all")
        shadowOf(player).clickMenuItem(R.id.action_share)
        // The started Intent is a chooser that holds the share Intent under EXTRA_INTENT, as
        // Intent.createChooser builds it.
        val send = TestSupport.started(player)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("video/*" to "content", send.type to uri.scheme)
        assertEquals("clip.mp4", uri.lastPathSegment)
        // Masks the flags for the read grant, without which the receiving app could not open the
        // content Uri.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun privacyPolicyLoadsItsPage() {
        val screen = Robolectric.buildActivity(ActivityPrivacyPolicy::class.java).setup().get()
        val web = screen.findViewById<WebView>(R.id.webView)
        assertEquals(screen.getString(R.string.privacy_policy_url), shadowOf(web).lastLoadedUrl)
    }
}
