// Part of the AndroidPdfViewer stand-in (not served here): counts a PDF's pages with Apache PDFBox.
package com.github.barteksc.pdfviewer;

import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

final class PdfPages {

    private PdfPages() {
    }

    /** The number of pages of the PDF file, or 0 when PDFBox cannot read it. */
    static int count(File file) {
        if (file == null) {
            return 0;
        }
        try (PDDocument document = Loader.loadPDF(file)) {
            return document.getNumberOfPages();
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
