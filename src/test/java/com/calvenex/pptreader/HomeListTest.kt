/*
 * Checks the home document list against files registered in Robolectric's MediaStore: which types
 * each spinner entry, drawer item and tile lists, the size and time text, sorting, search,
 * refresh, selection with delete and share, and each bottom-sheet action, including after a search
 * has narrowed the list. The top-level helpers add documents, start home and read rows by laying
 * the RecyclerView out by hand; checks go through shows, which polls before asserting.
 */
package com.calvenex.pptreader

import android.app.Dialog
import android.content.ContentUris
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calvenex.pptreader.dbppt.entityppt.PPTEntity
import com.calvenex.pptreader.ui.archieves.ActivityZipAndRar
import com.calvenex.pptreader.ui.home.HomeActivity
import com.calvenex.pptreader.ui.home.fragment.HomeFragment
import com.calvenex.pptreader.ui.pdf.ActivityPDFViewer
import com.google.android.material.navigation.NavigationView
import com.jaredrummler.materialspinner.MaterialSpinner
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Instant
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * For each name and size, stores a file through TestSupport.addDocument, renames it to that name
 * in the same folder, and points its MediaStore row at the new path; returns a map from name to
 * final path. The MIME type comes from the lower-cased extension, so SCAN0001.PDF looks up pdf and
 * an unknown extension fails here. Pdf files get a one-page document from PDFBox and ignore the
 * size, while other files are that many zero bytes.
 */
internal fun addDocuments(vararg names: Pair<String, Int>) = names.associate { (name, size) ->
    val ext = name.substringAfterLast('.').lowercase()
    val mime = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)!!
    val bytes = if (ext == "pdf") ByteArrayOutputStream().also { out ->
        PDDocument().use { it.addPage(PDPage()); it.save(out) }
    }.toByteArray() else ByteArray(size)
    val path = TestSupport.addDocument(name, mime, bytes)
    val file = File(File(path).parent, name).also { File(path).renameTo(it) }
    val files = MediaStore.Files.getContentUri("external")
    // The row is found by the path addDocument returned, before the rename.
    val id = TestSupport.app.contentResolver.query(files, arrayOf(MediaStore.MediaColumns._ID), "_data = ?", arrayOf(path), null)!!
        .use { it.moveToFirst(); it.getLong(0) }
    // Without this update, queries would still give the old path, which no longer exists after the
    // rename.
    TestSupport.app.contentResolver.update(
        ContentUris.withAppendedId(files, id), ContentValues().apply { put(MediaStore.MediaColumns.DATA, file.path) }, null, null
    )
    name to file.path
}

internal fun startHome(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

/**
 * Runs the menu item's action directly, without opening the drawer.
 */
internal fun HomeActivity.drawer(id: Int) = findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)

internal fun HomeActivity.tab(id: Int) {
    findViewById<View>(id).performClick()
    // Idling lets the fragment change from the click finish before the caller reads the screen.
    shadowOf(Looper.getMainLooper()).idle()
}

private fun RecyclerView.layOut() = apply {
    // Measuring and laying out at exactly 1080 by 1920 makes the RecyclerView bind rows for its
    // current data, which are then read as its children.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
}

/**
 * A list that is not on screen gives no rows instead of failing.
 */
internal fun HomeActivity.rows(list: Int = R.id.rvDocument) =
    findViewById<RecyclerView>(list)?.layOut()?.children?.toList() ?: emptyList()

internal fun HomeActivity.names(list: Int = R.id.rvDocument) =
    rows(list).map { it.findViewById<TextView>(R.id.tvDocumentName).text.toString() }

/** Waits until actual() gives expected, then checks it (showing what was there when it did not). */
internal fun <T> shows(expected: T, actual: () -> T) {
    // runCatching drops the 5 second timeout, leaving the failure to the assertion.
    runCatching { TestSupport.waitUntil(5_000) { actual() == expected } }
    assertEquals(expected, actual())
}

/**
 * Fails if no shown row has exactly that name.
 */
internal fun HomeActivity.row(name: String, list: Int = R.id.rvDocument) =
    rows(list).first { it.findViewById<TextView>(R.id.tvDocumentName).text == name }

/** Taps the row's "more" icon, then the bottom sheet's item. */
internal fun View.sheet(item: Int) {
    findViewById<View>(R.id.ivMore).performClick()
    ShadowDialog.getLatestDialog().findViewById<View>(item).performClick()
}

/**
 * Types the new name without an extension and the app adds one; for example, Scan March becomes
 * Scan March.pdf for an upper-case PDF.
 */
internal fun View.rename(newName: String) {
    sheet(R.id.rename)
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    dialog.findViewById<EditText>(R.id.etFileNewName)!!.setText(newName)
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
}

/**
 * Yields this view and then, depth first, every view beneath it.
 */
private fun View.all(): Sequence<View> =
    sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())

/** The fragment's open action mode (its private `actionMode`). */
internal fun Fragment.actionMode() =
    javaClass.getDeclaredField("actionMode").apply { isAccessible = true }.get(this) as androidx.appcompat.view.ActionMode

/**
 * Clicks the first Button anywhere in the dialog's view tree whose text is exactly the given text;
 * fails if there is none.
 */
internal fun Dialog.clickButton(text: String) =
    window!!.decorView.all().first { it is Button && it.text.toString() == text }.performClick()

@RunWith(RobolectricTestRunner::class)
class HomeListTest {

    private lateinit var paths: Map<String, String>

    @Before
    fun setUp() {
        TestSupport.grantStorage()
        // Sizes differ from name order (beta 1 KB, gamma 2 KB, alpha 3 KB), so each sort gives a
        // distinct order; only the three pptx files show on the starting type.
        paths = addDocuments(
            "beta.pptx" to 1024, "alpha.pptx" to 3 * 1024, "gamma.pptx" to 2 * 1024,
            "Guide.pdf" to 0, "Letter.docx" to 10, "notes.txt" to 10, "bundle.zip" to 10
        )
    }

    // Fails with a cast error while contentLayout holds another fragment.
    private val HomeActivity.home get() = supportFragmentManager.findFragmentById(R.id.contentLayout) as HomeFragment

    @Test
    fun homeTabListsThePptxDocumentsWithNameSizeAndDateInTheDeviceZone() {
        // 14:30 UTC is 23:30 in Tokyo, nine hours ahead, so the row must show 11:30 PM; the old
        // default zone is restored in finally so later tests are unaffected.
        File(paths["alpha.pptx"]!!).setLastModified(Instant.parse("2024-03-02T14:30:00Z").toEpochMilli())
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        try {
            val a = startHome()
            shows(listOf("alpha.pptx", "beta.pptx", "gamma.pptx")) { a.names().sorted() }
            // The size and time text has two spaces between its parts.
            assertEquals("3  KB  11:30 PM 02 March 2024", a.row("alpha.pptx").findViewById<TextView>(R.id.tvSizeTime).text.toString())
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun aFileUnderOneKbShowsItsSizeInBytesAndSortsBeforeLargerOnes() {
        // With notes.txt at 10 bytes, small at 700 and big at 2048, ascending order is notes,
        // small, big; 700 is under 1024, so it is shown in bytes.
        addDocuments("small.txt" to 700, "big.txt" to 2048)
        val a = startHome()
        a.drawer(R.id.action_txt)
        shows(3) { a.names().size }
        shadowOf(a).clickMenuItem(R.id.sortsize_asc)
        shows(listOf("notes.txt", "small.txt", "big.txt")) { a.names() }
        assertTrue(a.row("small.txt").findViewById<TextView>(R.id.tvSizeTime).text.startsWith("700  B  "))
    }

    @Test
    fun anUpperCaseExtensionOpensInItsViewer() {
        // The viewer is chosen whatever the case of the extension.
        addDocuments("SCAN0001.PDF" to 0)
        val a = startHome()
        a.drawer(R.id.action_pdf)
        shows(listOf("Guide.pdf", "SCAN0001.PDF")) { a.names().sorted() }
        a.row("SCAN0001.PDF").performClick()
        assertEquals(ActivityPDFViewer::class.java.name, TestSupport.started(a)!!.component!!.className)
    }

    @Test
    fun renamingAnUpperCasePdfKeepsThePdfExtension() {
        val scan = addDocuments("SCAN0001.PDF" to 0).getValue("SCAN0001.PDF")
        val a = startHome()
        a.drawer(R.id.action_pdf)
        shows(listOf("Guide.pdf", "SCAN0001.PDF")) { a.names().sorted() }
        // Renamed without an extension, the file gets pdf in lower case and stays on the pdf list.
        a.row("SCAN0001.PDF").rename("Scan March")
        shows(listOf("Guide.pdf", "Scan March.pdf")) { a.names().sorted() }
        assertTrue(File(File(scan).parent, "Scan March.pdf").exists())
    }

    @Test
    fun anUpperCaseDocxPinsAWordShortcut() {
        addDocuments("MINUTES.DOCX" to 10)
        val shortcuts = TestSupport.app.getSystemService(ShortcutManager::class.java)
        // Pin requests are switched on in the shadow so the sheet's shortcut is recorded in
        // pinnedShortcuts.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true)
        val a = startHome()
        a.drawer(R.id.action_doc)
        shows(listOf("Letter.docx", "MINUTES.DOCX")) { a.names().sorted() }
        a.row("MINUTES.DOCX").sheet(R.id.tvshortcut)
        // A DOCX shortcut carries the application/msword type whatever the case of its extension.
        assertEquals("application/msword", shortcuts.pinnedShortcuts.single().intent!!.type)
    }

    @Test
    fun anUpperCaseZipTappedInTheZipListIsExtractedAndListed() {
        // The registered BACKUP.ZIP is overwritten with a real zip of two text files.
        TestSupport.zip(File(addDocuments("BACKUP.ZIP" to 0).getValue("BACKUP.ZIP")), "one.txt" to "one", "two.txt" to "two")
        val a = startHome()
        a.drawer(R.id.action_zip)
        shows(listOf("BACKUP.ZIP", "bundle.zip")) { a.names().sorted() }
        a.row("BACKUP.ZIP").performClick()
        // The archive screen is built from the intent the tap started.
        val screen = Robolectric.buildActivity(ActivityZipAndRar::class.java, TestSupport.started(a)).setup().get()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        shows(listOf("one.txt", "two.txt")) {
            screen.findViewById<RecyclerView>(R.id.fragment_storage_list).layOut().children
                .map { it.findViewById<TextView>(R.id.file_item_name).text.toString() }.sorted().toList()
        }
    }

    @Test
    fun spinnerDrawerAndAllFilesTilesSwitchTheType() {
        val a = startHome()
        val spinner = a.findViewById<MaterialSpinner>(R.id.spinner)
        spinner.expand()
        val lv = spinner.listView
        // The PDF entry is found by its label, not by a fixed position.
        lv.performItemClick(null, (0 until lv.adapter.count).first { lv.adapter.getItem(it).toString() == "PDF Files" }, 0)
        shows(listOf("Guide.pdf")) { a.names() }

        a.drawer(R.id.action_doc)
        shows(listOf("Letter.docx")) { a.names() }

        a.tab(R.id.all_files)
        // Tile 5 is the one that lists text files, as the next check shows.
        a.tapTile(5)
        shows(listOf("notes.txt")) { a.names() }
    }

    // Sends a down and an up with the same timestamp, 5 pixels inside the tile's corner, through
    // the RecyclerView, so listeners on the RecyclerView rather than on the tile see a quick tap.
    // The tile must be laid out at that position, or findViewByPosition gives null and this fails.
    private fun HomeActivity.tapTile(position: Int) {
        val tiles = findViewById<RecyclerView>(R.id.recyclerView).layOut()
        val tile = tiles.layoutManager!!.findViewByPosition(position)!!
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            tiles.dispatchTouchEvent(MotionEvent.obtain(t, t, action, tile.x + 5, tile.y + 5, 0))
    }

    @Test
    fun theStoreTileOnADeviceWithNoAppForItsLinkSaysSo() {
        val a = startHome()
        a.tab(R.id.all_files)
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves, and the app answers that with the toast.
        shadowOf(TestSupport.app).checkActivities(true)
        a.tapTile(8)
        assertEquals("unable to find market app", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun searchNarrowsTheListByName() {
        val a = startHome()
        shows(3) { a.names().size }
        // AL matches only alpha.pptx, so the search ignores case.
        a.home.binding.searchView.setQuery("AL", false)
        shows(listOf("alpha.pptx")) { a.names() }
    }

    @Test
    fun eachSortOrdersTheList() {
        val minute = 60_000L
        // gamma is stamped first, alpha a minute later and beta two minutes later, so date
        // ascending reads gamma alpha beta; by size, ascending reads beta gamma alpha.
        listOf("gamma.pptx", "alpha.pptx", "beta.pptx").forEachIndexed { i, name ->
            File(paths[name]!!).setLastModified(1_700_000_000_000L + i * minute)
        }
        val a = startHome()
        shows(3) { a.names().size }
        val menu = shadowOf(a)
        for ((item, order) in listOf(
            R.id.sortname_asc to "alpha beta gamma", R.id.sortname_dsc to "gamma beta alpha",
            R.id.sortsize_asc to "beta gamma alpha", R.id.sortsize_dsc to "alpha gamma beta",
            R.id.sortdate_asc to "gamma alpha beta", R.id.sortdate_dsc to "beta alpha gamma",
        )) {
            menu.clickMenuItem(item)
            // Names are joined without .pptx so each order compares as one string.
            shows(order) { a.names().joinToString(" ") { it.removeSuffix(".pptx") } }
        }
    }

    @Test
    fun pullToRefreshReloadsTheList() {
        val a = startHome()
        shows(3) { a.names().size }
        addDocuments("delta.pptx" to 10)
        a.home.onRefresh()
        shows(listOf("alpha.pptx", "beta.pptx", "delta.pptx", "gamma.pptx")) { a.names().sorted() }
        // The only text file is deleted elsewhere: a refresh lists none, not the file that was.
        a.drawer(R.id.action_txt)
        shows(listOf("notes.txt")) { a.names() }
        val files = MediaStore.Files.getContentUri("external")
        val resolver = TestSupport.app.contentResolver
        // The text file's MediaStore row is found by its path and deleted through the resolver.
        resolver.query(files, arrayOf(MediaStore.MediaColumns._ID), "_data = ?", arrayOf(paths["notes.txt"]), null)!!
            .use { it.moveToFirst(); resolver.delete(ContentUris.withAppendedId(files, it.getLong(0)), null, null) }
        a.home.onRefresh()
        shows(emptyList<String>()) { a.names() }
    }

    @Test
    fun longPressThenDeleteRemovesTheChosenFiles() {
        val a = startHome()
        shows(3) { a.names().size }
        // A long press starts selection with alpha and a tap then adds gamma, so the mode counts
        // two items.
        a.row("alpha.pptx").performLongClick()
        a.row("gamma.pptx").performClick()
        val mode = a.home.actionMode()
        assertEquals("2 items selected", mode.title)
        mode.menu.performIdentifierAction(R.id.action_delete, 0)
        // The removal goes ahead once the dialog's Delete button is pressed.
        ShadowDialog.getLatestDialog().clickButton("Delete")
        shows(listOf("beta.pptx")) { a.names() }
        assertFalse(File(paths["alpha.pptx"]!!).exists() || File(paths["gamma.pptx"]!!).exists())
        assertTrue(File(paths["beta.pptx"]!!).exists())
    }

    @Test
    fun bottomSheetRenameRenamesTheFile() {
        val a = startHome()
        shows(3) { a.names().size }
        // report becomes report.pptx in beta's folder, and beta.pptx is gone.
        a.row("beta.pptx").rename("report")
        shows(listOf("alpha.pptx", "gamma.pptx", "report.pptx")) { a.names().sorted() }
        assertFalse(File(paths["beta.pptx"]!!).exists())
        assertTrue(File(File(paths["beta.pptx"]!!).parent, "report.pptx").exists())
    }

    /** Searches for a document that is not first in the full list; gives its row, the only one left. */
    private fun HomeActivity.searchForALaterRow(): View {
        // The query is the name up to its first dot, e.g. gamma for gamma.pptx, which leaves that
        // one row.
        val name = names().last()
        home.binding.searchView.setQuery(name.substringBefore('.'), false)
        shows(listOf(name)) { names() }
        return row(name)
    }

    @Test
    fun afterASearchTheRowAndItsSheetActOnTheDocumentShown() {
        // A fresh database makes the favourite this test adds the only one recorded.
        TestSupport.freshDatabase()
        val shortcuts = TestSupport.app.getSystemService(ShortcutManager::class.java)
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true)
        val a = startHome()
        shows(3) { a.names().size }
        val name = a.names().last()
        val path = paths.getValue(name)
        // The document path in the entity carried by the last started intent.
        fun opened() = TestSupport.started(a)!!.getParcelableExtra<PPTEntity>("modelclasses")!!.documentPath
        // Each action gets its own search and must act on the document found, not on the one at
        // that position in the full list.
        a.searchForALaterRow().performClick()
        assertEquals(path, opened())
        a.searchForALaterRow().sheet(R.id.tvRead)
        assertEquals(path, opened())
        a.searchForALaterRow().sheet(R.id.details)
        assertEquals(path, ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvPath).text.toString())
        a.searchForALaterRow().sheet(R.id.favourite)
        shows(listOf(name to true)) { recorded() }
        a.searchForALaterRow().sheet(R.id.tvshortcut)
        assertEquals(path, shortcuts.pinnedShortcuts.single().intent!!.data!!.path)
        a.searchForALaterRow().sheet(R.id.share)
        val sent = TestSupport.started(a)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(name, sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)
        a.searchForALaterRow().rename("renamed")
        shows(true) { File(File(path).parent, "renamed.pptx").exists() }
        // The rename moved one of the three pptx files, so two of the original paths remain.
        assertEquals(2, paths.values.count { it.endsWith(".pptx") && File(it).exists() })
    }

    @Test
    fun afterASearchDeleteFromTheSheetOrALongPressRemovesThatFileOnly() {
        val a = startHome()
        shows(3) { a.names().size }
        // first is the last shown name, deleted through the sheet; second, taken afterwards, goes
        // through a long press.
        val first = a.names().last()
        a.searchForALaterRow().sheet(R.id.delete)
        ShadowDialog.getLatestDialog().clickButton("Delete")
        shows(false) { File(paths.getValue(first)).exists() }
        shows(2) { a.names().size }
        val second = a.names().last()
        a.searchForALaterRow().performLongClick()
        val mode = a.home.actionMode()
        mode.menu.performIdentifierAction(R.id.action_share, 0)
        val sent = TestSupport.started(a)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Sharing from the mode sends a list of Uris that holds only the file found.
        assertEquals(listOf(second), sent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.map { it.lastPathSegment })
        mode.menu.performIdentifierAction(R.id.action_delete, 0)
        ShadowDialog.getLatestDialog().clickButton("Delete")
        shows(emptyList<String>()) { a.names() }
        assertFalse(File(paths.getValue(second)).exists())
        // Of the three pptx files, only the one never searched for is left.
        assertEquals(1, paths.values.count { it.endsWith(".pptx") && File(it).exists() })
    }

    @Test
    fun aTypeWithNoDocumentsShowsTheNotFoundView() {
        val a = startHome()
        a.drawer(R.id.action_rar)
        // No rar was added in setUp, so switching to rar must show the not-found view.
        shows(true) { a.home.type == "rar" && a.findViewById<View>(R.id.layoutNotfound).visibility == View.VISIBLE }
    }
}
