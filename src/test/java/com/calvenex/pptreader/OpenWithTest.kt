/*
 * Checks what HomeActivity does with documents handed to it from outside: ACTION_VIEW intents with
 * file or MediaStore content URIs, a content URI from an authority with no provider, a pinned
 * shortcut made from a list row's bottom sheet, and DocumentsContract URIs given to
 * DocumentPaths.getFilePath. Each case builds HomeActivity around a prepared intent with home().
 * It then takes the started activity's intent from TestSupport.started and compares its
 * "modelclasses" document path, read by opened(), with the path the MediaStore reported when
 * TestSupport.addDocument stored the file.
 */
package com.calvenex.pptreader

import android.content.ComponentName
import android.content.ContentUris
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calvenex.pptreader.TestSupport.app
import com.calvenex.pptreader.TestSupport.started
import com.calvenex.pptreader.dbppt.entityppt.PPTEntity
import com.calvenex.pptreader.docviewer.ActivityDocumentViewer
import com.calvenex.pptreader.ui.archieves.ActivityZipAndRar
import com.calvenex.pptreader.ui.home.HomeActivity
import com.calvenex.pptreader.ui.pdf.ActivityPDFViewer
import com.calvenex.pptreader.utilsppt.DocumentPaths
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OpenWithTest {

    /**
     * The standard MIME type for .pptx, used both when storing a file in the MediaStore and when
     * asking to view it.
     */
    private val PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation"

    /**
     * setup() runs create, start and resume, so HomeActivity has handled the intent before the
     * test asserts anything.
     */
    private fun home(intent: Intent) = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()

    private fun view(uri: Uri, mime: String) = Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime)

    /**
     * Both !! make the test fail with a NullPointerException when nothing was started or the extra
     * is missing, rather than comparing null.
     */
    private fun opened(intent: Intent?) = intent!!.getParcelableExtra<PPTEntity>("modelclasses")!!.documentPath

    private fun mediaStoreUri(path: String): Uri {
        // Looks up the row whose _data column equals the path and appends its id to the external
        // files URI; the return inside use closes the cursor first.
        val files = MediaStore.Files.getContentUri("external")
        app.contentResolver.query(files, arrayOf(MediaStore.MediaColumns._ID), "_data=?", arrayOf(path), null)!!
            .use { it.moveToFirst(); return ContentUris.withAppendedId(files, it.getLong(0)) }
    }

    @Test
    fun viewIntentsOpenTheMatchingViewer() {
        // Each triple is a file name, its MIME type and the viewer class expected; MINUTES.DOCX
        // checks that an upper-case name and extension still reach the document viewer.
        for ((name, mime, viewer) in listOf(
            Triple("a.pdf", "application/pdf", ActivityPDFViewer::class.java),
            Triple("b.pptx", PPTX, ActivityDocumentViewer::class.java),
            Triple("MINUTES.DOCX", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", ActivityDocumentViewer::class.java),
            Triple("c.zip", "application/zip", ActivityZipAndRar::class.java)
        )) {
            val path = TestSupport.addDocument(name, mime, byteArrayOf(1, 2, 3))
            for (uri in listOf(Uri.fromFile(File(path)), mediaStoreUri(path))) {
                val home = home(view(uri, mime))
                // generateSequence keeps calling started, which takes one recorded intent each
                // time, and skips intents with no component. When started gives null the sequence
                // ends, and first then throws NoSuchElementException.
                val next = generateSequence { started(home) }.first { it.component != null }
                assertEquals(viewer.name, next.component!!.className)
                assertEquals(path, opened(next))
            }
        }
    }

    @Test
    fun unknownContentUriShowsFilePathNotFound() {
        // No provider is registered for this authority, so the URI cannot be turned into a path.
        home(view(Uri.parse("content://com.example.unknown/1"), "application/pdf"))
        assertEquals("File path not found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shortcutFromTheBottomSheetOpensTheDocument() {
        TestSupport.grantStorage()
        val path = TestSupport.addDocument("talk.pptx", PPTX, TestSupport.pptx("hi"))
        val shortcuts = app.getSystemService(ShortcutManager::class.java)
        // Pinning support is switched on in the shadow so that the pin request is accepted and
        // shows up in pinnedShortcuts.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true)
        val home = home(Intent(app, HomeActivity::class.java))
        val list = home.findViewById<RecyclerView>(R.id.rvDocument)
        // The list is filled by background work, so rows can only be tapped once the wait sees at
        // least one.
        TestSupport.waitUntil { list.childCount > 0 }
        list.getChildAt(0).findViewById<View>(R.id.ivMore).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvshortcut).performClick()
        // single() fails unless exactly one shortcut was pinned.
        val shortcut = shortcuts.pinnedShortcuts.single().intent!!
        assertEquals(HomeActivity::class.java.name, shortcut.component!!.className)
        // Starting HomeActivity again with the shortcut's intent must start a viewer for the same
        // path.
        assertEquals(path, opened(started(home(shortcut))))
    }

    @Test
    fun documentsProviderUrisGiveTheFilePathOrNull() {
        fun document(authority: String, id: String): Uri {
            // Package name and authority are the same, and class "P" matches the ComponentName
            // below.
            val provider = ProviderInfo().apply { this.authority = authority; packageName = authority; name = "P" }
            shadowOf(app.packageManager).addOrUpdateProvider(provider)
            // The PROVIDER_INTERFACE filter makes DocumentsContract treat the authority as a
            // documents provider, so the built URI counts as a document URI.
            shadowOf(app.packageManager).addIntentFilterForProvider(ComponentName(authority, "P"),
                IntentFilter(DocumentsContract.PROVIDER_INTERFACE))
            return DocumentsContract.buildDocumentUri(authority, id)
        }
        // For the external storage authority, the id "primary:Documents/a.pdf" is expected to map
        // to Documents/a.pdf under the external storage directory.
        val storage = document("com.android.externalstorage.documents", "primary:Documents/a.pdf")
        assertEquals(File(Environment.getExternalStorageDirectory(), "Documents/a.pdf").path, DocumentPaths.getFilePath(storage, app))
        // A downloads document whose id is "msf:12" must give null rather than a path.
        assertNull(DocumentPaths.getFilePath(document("com.android.providers.downloads.documents", "msf:12"), app))
    }
}
