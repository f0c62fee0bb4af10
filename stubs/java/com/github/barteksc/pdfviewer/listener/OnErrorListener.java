// Stand-in for AndroidPdfViewer's error listener (com.github.barteksc.pdfviewer.listener), written for this app's callers.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
