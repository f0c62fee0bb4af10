// Stand-in for AndroidPdfViewer's scroll handle (com.github.barteksc.pdfviewer.scroll), written for this app's callers.
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

/** A view beside the document that shows the page on screen. */
public interface ScrollHandle {
    void setupLayout(PDFView pdfView);

    void setPageNum(int pageNum);
}
