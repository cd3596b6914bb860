/*
 * Shared helpers over the Robolectric application. They grant storage permissions, store documents
 * in the MediaStore and give back their file paths, and build Office files with Apache POI as well
 * as zip files. They also reset the database singleton, pump the main looper while background work
 * runs, and read the activities a test started.
 */
package com.calvenex.pptreader

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import com.calvenex.pptreader.dbppt.DbHelper
import com.calvenex.pptreader.dbppt.databaseppt.PPTDatabase
import org.apache.poi.xslf.usermodel.XMLSlideShow
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Shared steps of the tests: storage, documents in the MediaStore, waiting for background work. */
object TestSupport {

    /**
     * A getter, so each test reads its own application instead of keeping the first one.
     */
    val app get() = RuntimeEnvironment.getApplication()

    fun grantStorage() = shadowOf(app).grantPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /** Adds a document to the MediaStore the way an app does on Android 10+; returns its path. */
    fun addDocument(name: String, mime: String, content: ByteArray): String {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, mime)
            // TITLE is the name without its last extension, e.g. "talk.pptx" gives "talk".
            put(MediaStore.MediaColumns.TITLE, name.substringBeforeLast('.'))
            put(MediaStore.MediaColumns.SIZE, content.size)
            // DATE_ADDED is stored in seconds, hence the division of milliseconds by 1000.
            put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(MediaStore.MediaColumns.RELATIVE_PATH, "Documents/")
        }
        val resolver = app.contentResolver
        // The row is inserted first, then its content is written through the returned URI, then
        // its DATA column is read back as the file path the tests compare against.
        val uri = resolver.insert(MediaStore.Files.getContentUri("external"), values)!!
        resolver.openOutputStream(uri)!!.use { it.write(content) }
        resolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!.use {
            it.moveToFirst()
            return it.getString(0)
        }
    }

    /**
     * Builds a one-slide presentation with a single text box holding the text.
     */
    fun pptx(text: String): ByteArray = bytes { out ->
        XMLSlideShow().use { it.createSlide().createTextBox().text = text; it.write(out) }
    }

    fun docx(text: String): ByteArray = bytes { out ->
        XWPFDocument().use { it.createParagraph().createRun().setText(text); it.write(out) }
    }

    fun xlsx(text: String): ByteArray = bytes { out ->
        XSSFWorkbook().use { it.createSheet("Sheet1").createRow(0).createCell(0).setCellValue(text); it.write(out) }
    }

    /** Writes a zip of (entry name, text) pairs to the file; gives the file. */
    fun zip(file: File, vararg entries: Pair<String, String>) = file.apply {
        // putNextEntry closes the entry before it, and closing the stream closes the last one.
        ZipOutputStream(outputStream()).use { z ->
            entries.forEach { (name, text) -> z.putNextEntry(ZipEntry(name)); z.write(text.toByteArray()) }
        }
    }

    /**
     * Runs the writer on a new buffer and returns the bytes it wrote.
     */
    private fun bytes(write: (ByteArrayOutputStream) -> Unit) = ByteArrayOutputStream().also(write).toByteArray()

    /** Under Robolectric the database singleton outlives each test's application: open this test's own. */
    fun freshDatabase() {
        // Clears the private static sInstance by reflection so that initialize builds a database
        // on this test's application. getDeclaredField throws NoSuchFieldException if that field
        // is renamed.
        PPTDatabase::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        DbHelper.initialize(app)
    }

    /** Runs the main looper, letting background (Dispatchers.IO) work finish, until done() holds. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        // With the default 10000 ms and 20 ms sleeps, the condition is checked about 500 times
        // before the wait fails.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // idle() runs the main-thread work queued so far, including results posted back from
            // background threads.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // check throws IllegalStateException with the message once the deadline has passed.
            check(System.currentTimeMillis() < end) { "condition not reached in $timeoutMs ms" }
            // The sleep gives background threads time to finish before the next round.
            Thread.sleep(20)
        }
    }

    /** The activity the given one started last, or null. */
    fun started(from: Activity): Intent? = shadowOf(from).nextStartedActivity
}
