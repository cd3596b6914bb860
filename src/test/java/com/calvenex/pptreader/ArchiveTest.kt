/*
 * Exercises the archive screen and the storage browser on Robolectric's external storage. Archives
 * are extracted with p7zip into a folder beside them named without the extension, and that folder
 * is listed with item counts. Folders and breadcrumbs navigate, and entries open in in-app viewers
 * or go to other apps as readable content Uris. Rows are read straight from the RecyclerViews once
 * the extraction dialog has closed; the last tests call ZipRarCommand and Z7zipUtils directly.
 */
package com.calvenex.pptreader

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.calvenex.pptreader.TestSupport.app
import com.calvenex.pptreader.TestSupport.started
import com.calvenex.pptreader.TestSupport.waitUntil
import com.calvenex.pptreader.TestSupport.zip
import com.calvenex.pptreader.dbppt.DbHelper
import com.calvenex.pptreader.dbppt.entityppt.PPTEntity
import com.calvenex.pptreader.docviewer.ActivityDocumentViewer
import com.calvenex.pptreader.ui.archieves.ActivityZipAndRar
import com.calvenex.pptreader.ui.archieves.model.TypesModel.fileArchive
import com.calvenex.pptreader.ui.archieves.model.TypesModel.fileUnknown
import com.calvenex.pptreader.ui.archieves.model.TypesModel.folderEmpty
import com.calvenex.pptreader.ui.archieves.model.TypesModel.folderFull
import com.calvenex.pptreader.ui.archieves.utilities.Z7zipUtils
import com.calvenex.pptreader.ui.archieves.utilities.ZipRarCommand
import com.calvenex.pptreader.ui.pdf.ActivityPDFViewer
import com.calvenex.pptreader.ui.storage.ActivityInternalStorage
import com.calvenex.pptreader.ui.viewer.ActivityPreviewImage
import com.hzy.libp7zip.P7ZipApi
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ArchiveTest {

    /**
     * A getter, so each use reads the external storage directory of the test that is running.
     */
    private val storage get() = Environment.getExternalStorageDirectory()

    @Before
    fun setUp() {
        TestSupport.grantStorage()
        // A fresh database keeps favourites from other tests out of the starred check.
        TestSupport.freshDatabase()
    }

    /**
     * Gives a root holding one folder and two files, so the listing reads sub, a.pdf, b.txt and
     * sub counts one item.
     */
    private fun sampleZip() = zip(File(storage, "pack.zip"), "a.pdf" to "%PDF", "b.txt" to "bee", "sub/c.txt" to "sea")

    private fun openArchive(file: File): ActivityZipAndRar {
        val type = file.extension
        // The extension without its dot is passed both as the entity's filetype and as the type
        // extra, e.g. zip for pack.zip.
        val entity = PPTEntity(0, documentName = file.name, documentPath = file.path, filetype = type)
        return Robolectric.buildActivity(ActivityZipAndRar::class.java, Intent(app, ActivityZipAndRar::class.java)
            .putExtra("file", file.path).putExtra("modelclasses", entity).putExtra("type", type)).setup().get()
    }

    private fun rows(a: Activity, id: Int = R.id.fragment_storage_list): List<View> =
        a.findViewById<RecyclerView>(id).let { rv -> (0 until rv.childCount).map(rv::getChildAt) }

    /**
     * Maps each shown name to its sub-count text; a later row with the same name would replace an
     * earlier one.
     */
    private fun listed(a: Activity) = rows(a).associate {
        it.findViewById<TextView>(R.id.file_item_name).text.toString() to it.findViewById<TextView>(R.id.file_sub_count).text.toString()
    }

    private fun row(a: Activity, name: String) = rows(a).first { it.findViewById<TextView>(R.id.file_item_name).text == name }

    private fun waitForList(a: Activity, vararg names: String) {
        // Advances the clock 100 ms first; the names are then compared as a set, so row order is
        // ignored, but an extra or a missing row keeps the wait going.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // an archive's list is reloaded once its extraction ends, with the progress dialog closed
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing != true && listed(a).keys == names.toSet() }
    }

    @Test
    fun zipIsExtractedNextToItselfAndListedWithFolderCounts() {
        val screen = openArchive(sampleZip())
        waitForList(screen, "sub", "a.pdf", "b.txt")
        assertEquals(screen.getString(R.string.items, 1), listed(screen)["sub"])
        // pack.zip is extracted into pack beside it, keeping the sub folder.
        assertEquals("sea", File(storage, "pack/sub/c.txt").readText())
        assertEquals("pack.zip", screen.findViewById<Toolbar>(R.id.toolbar).title)
    }

    @Test
    fun tappingAFolderListsItAndTheBreadcrumbGoesBack() {
        val screen = openArchive(sampleZip())
        waitForList(screen, "sub", "a.pdf", "b.txt")
        row(screen, "sub").performClick()
        waitForList(screen, "c.txt")
        // Breadcrumb rows carry their folder path as tag; tapping the one for pack returns to the
        // archive's root.
        rows(screen, R.id.fragment_storage_path).first { it.tag == File(storage, "pack").path }.performClick()
        waitForList(screen, "sub", "a.pdf", "b.txt")
    }

    @Test
    fun entriesOpenInTheirViewers() {
        val screen = openArchive(sampleZip())
        waitForList(screen, "sub", "a.pdf", "b.txt")
        for ((name, viewer) in listOf("a.pdf" to ActivityPDFViewer::class.java, "b.txt" to ActivityDocumentViewer::class.java)) {
            row(screen, name).performClick()
            val intent = started(screen)!!
            assertEquals(viewer.name, intent.component!!.className)
            // Each viewer gets an entity that points at the extracted copy under pack, not at a
            // path inside the zip.
            assertEquals(File(storage, "pack/$name").path, intent.getParcelableExtra<PPTEntity>("modelclasses")!!.documentPath)
        }
    }

    @Test
    fun upperCaseImagesAndAacAudioOpenFromAnArchive() {
        // An upper-case image extension and two media types that must be recognised by name; the
        // contents are just short text.
        val screen = openArchive(zip(File(storage, "media.zip"), "IMG_0007.PNG" to "png", "voice.aac" to "aac", "clip.mkv" to "mkv"))
        waitForList(screen, "IMG_0007.PNG", "voice.aac", "clip.mkv")
        row(screen, "IMG_0007.PNG").performClick()
        assertEquals(ActivityPreviewImage::class.java.name, started(screen)!!.component!!.className)
        row(screen, "voice.aac").performClick()
        assertHandedOnReadable(started(screen)!!, "audio/*", "voice.aac")
        row(screen, "clip.mkv").performClick()
        assertHandedOnReadable(started(screen)!!, "video/*", "clip.mkv")
    }

    /** Another app gets a content Uri it may read, not a file Uri (which throws on Android 7+). */
    private fun assertHandedOnReadable(intent: Intent, type: String, name: String) {
        assertEquals(type to "content", intent.type to intent.data!!.scheme)
        assertEquals(name, intent.data!!.lastPathSegment)
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun rarIsExtractedAndListed() {
        // The asserts below fix the resource's layout: notes.txt at the root and sub holding
        // inner.txt.
        val rar = File(storage, "sample.rar").apply { writeBytes(ArchiveTest::class.java.getResourceAsStream("/sample.rar")!!.readBytes()) }
        val screen = openArchive(rar)
        waitForList(screen, "sub", "notes.txt")
        assertEquals(screen.getString(R.string.items, 1), listed(screen)["sub"])
        assertEquals("inner\n", File(storage, "sample/sub/inner.txt").readText())
    }

    @Test
    fun archiveCanBeStarredAndShared() {
        val screen = openArchive(sampleZip())
        // The favourite tap is repeated until it no longer ends in the error toast; clearing
        // toasts first keeps an older one from counting.
        waitUntil {
            ShadowToast.reset()
            shadowOf(screen).clickMenuItem(R.id.action_favourite)
            ShadowToast.getTextOfLatestToast() != "error occured"
        }
        // Then the favourites in the database are polled until they include pack.zip.
        waitUntil { runBlocking { DbHelper.getDocFavList() }!!.any { it.documentName == "pack.zip" } }
        shadowOf(screen).clickMenuItem(R.id.action_share)
        val chooser = started(screen)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the SEND intent, whose stream Uri ends in the archive's own name.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("pack.zip", send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)
    }

    @Test
    fun damagedZipListsNothing() {
        val screen = openArchive(File(storage, "bad.zip").apply { writeText("not a zip") })
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // A damaged archive gives no rows to wait for, so the wait is for the dialog to close and
        // a breadcrumb to appear.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == false && rows(screen, R.id.fragment_storage_path).isNotEmpty() }
        assertEquals(emptyMap<String, String>(), listed(screen))
        // The screen stays open with an empty list rather than closing.
        assertFalse(screen.isFinishing)
    }

    @Test
    fun storageBrowserListsAFolderOpensAnImageAndHandsMediaOn() {
        val dir = File(storage, "Pictures").apply { mkdirs() }
        // A real 4x4 PNG, so the preview screen gets a decodable image.
        File(dir, "cat.png").outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        listOf("song.mp3", "clip.mov").forEach { File(dir, it).writeText("media") }
        val screen = Robolectric.buildActivity(ActivityInternalStorage::class.java,
            Intent(app, ActivityInternalStorage::class.java).putExtra("file", dir.path)).setup().get()
        waitForList(screen, "cat.png", "song.mp3", "clip.mov")
        row(screen, "song.mp3").performClick()
        assertHandedOnReadable(started(screen)!!, "audio/*", "song.mp3")
        row(screen, "clip.mov").performClick()
        assertHandedOnReadable(started(screen)!!, "video/*", "clip.mov")
        row(screen, "cat.png").performClick()
        val intent = started(screen)!!
        assertEquals(ActivityPreviewImage::class.java.name, intent.component!!.className)
        val preview = Robolectric.buildActivity(ActivityPreviewImage::class.java, intent).setup().get()
        assertEquals("cat.png", preview.findViewById<Toolbar>(R.id.toolbar).title)
    }

    @Test
    fun storageBrowserStartedWithoutAFolderCanBePulledToRefresh() {
        val screen = Robolectric.buildActivity(ActivityInternalStorage::class.java).setup().get()
        // Refreshing is switched on by hand before onRefresh, and the wait is for the screen to
        // switch it off; with no folder extra the list stays empty.
        screen.swipeRefreshLayout!!.isRefreshing = true
        screen.onRefresh()
        waitUntil { !screen.swipeRefreshLayout!!.isRefreshing }
        assertEquals(emptyMap<String, String>(), listed(screen))
    }

    @Test
    fun extractCommandKeepsSpacesQuotesAndBackslashesInPaths() {
        // The folder name holds an apostrophe, spaces and a backslash, and the archive name adds
        // quotes and text shaped like a command switch; all of it must reach p7zip as parts of the
        // paths.
        val dir = File(storage, "it's a \\ dir").apply { mkdirs() }
        val archive = zip(File(dir, "my 'x' -aoa.zip"), "in.txt" to "in")
        val out = File(dir, "out 'one'")
        // Exit code 0 means 7-Zip finished without error.
        assertEquals(0, P7ZipApi.executeCommand(ZipRarCommand.extractCommand(archive.path, out.path)))
        assertEquals("in", File(out, "in.txt").readText())
    }

    @Test
    fun folderListingClassifiesEntries() {
        val dir = File(storage, "mix")
        File(dir, "empty").mkdirs()
        File(dir, "full").mkdirs()
        listOf("full/x", "full/y", "a.ZIP", "b.rar", "c.7z", "d.txt").forEach { File(dir, it).writeText("12") }
        // Expected: folders first, the empty one with 0 and the full one with its 2 entries, then
        // files, where zip, rar and 7z match whatever their case (as a.ZIP shows) and anything
        // else is unknown.
        val list = Z7zipUtils.getInfoListFromPath(dir.path)
        assertEquals(
            listOf(Triple("empty", folderEmpty, 0), Triple("full", folderFull, 2), Triple("a.ZIP", fileArchive, 0),
                Triple("b.rar", fileArchive, 0), Triple("c.7z", fileArchive, 0), Triple("d.txt", fileUnknown, 0)),
            list.map { Triple(it.fileName, it.fileTypes, it.filesCount) })
        // d.txt holds the two bytes of "12", so its size is 2.
        assertEquals(2L, list.last().fileSize)
        // A path that does not exist gives an empty list, not an error.
        assertEquals(0, Z7zipUtils.getInfoListFromPath(File(dir, "missing").path).size)
    }
}
