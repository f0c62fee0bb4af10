// Plain stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer): a PDF renderer is not rebuilt here; it checks the loaded file and counts its pages, and draws no pages.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Opens a PDF file, counts its pages and reports the count (or the error for a file that is not a
 * PDF) to the listeners; the handle shows the current page.
 */
public class PDFView extends RelativeLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern COUNT = Pattern.compile("/Type\\s*/Pages\\b[^>]*?/Count\\s+(\\d+)|/Count\\s+(\\d+)[^>]*?/Type\\s*/Pages\\b");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Pages are the document's page objects; without any, the page tree's count. */
    static int countPages(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) throw new IOException(file.getName() + " is not a PDF document");
        int pages = 0;
        Matcher page = PAGE.matcher(text);
        while (page.find()) pages++;
        if (pages == 0) {
            Matcher count = COUNT.matcher(text);
            while (count.find()) {
                pages = Math.max(pages, Integer.parseInt(count.group(1) != null ? count.group(1) : count.group(2)));
            }
        }
        if (pages == 0) throw new IOException(file.getName() + " has no pages");
        return pages;
    }

    public class Configurator {
        private final File source;
        private int defaultPage;
        private OnErrorListener onError;
        private OnLoadCompleteListener onLoad;
        private ScrollHandle scrollHandle;

        private Configurator(File source) {
            this.source = source;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        /**
         * Ignored here, like the other rendering switches below and spacing; in AndroidPdfViewer
         * they change how pages swipe, zoom and draw.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle handle) {
            scrollHandle = handle;
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        /**
         * Counts the pages at once on the calling thread and draws none. AndroidPdfViewer decodes
         * the document in the background and renders its pages before it calls onLoad.
         */
        public void load() {
            int pages;
            try {
                pages = countPages(source);
            } catch (IOException e) {
                if (onError != null) onError.onError(e);
                return;
            }
            int currentPage = Math.min(Math.max(defaultPage, 0), pages - 1);
            removeAllViews();
            if (scrollHandle != null) {
                scrollHandle.setupLayout(PDFView.this);
                scrollHandle.setPageNum(currentPage + 1);
            }
            if (onLoad != null) onLoad.loadComplete(pages);
        }
    }
}
