/*
 * Drives the app's PDF documents feature under Robolectric against the test content server: the
 * documents list reached from the main bar and from a section tab, the paged "see all" screen and
 * its sheet, system downloads and their progress, the saved and downloaded lists, and the viewers.
 * Downloads never leave the JVM. The Downloads shadow answers progress queries, and complete()
 * does the system's part by fetching the file itself and broadcasting that the download finished.
 * Each test starts the app through AppDriver, and the helpers then share it through the app field.
 */
package com.dalrotor.ui.pdf;

import static com.dalrotor.ContentServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alrador.pdf.R;
import com.alrador.pdf.SDKDocumentActivity;
import com.alrador.pdf.SDKDocumentFragment;
import com.alrador.pdf.SDKDocumentsActivity;
import com.alrador.pdf.SDKDocumentsDownloadedActivity;
import com.alrador.pdf.manager.SDKDocument;
import com.alrador.pdf.manager.SDKPreferences;
import com.dalrotor.AppDriver;
import com.dalrotor.ContentServerRule;
import com.dalrotor.binders.PostBinder;
import com.dalrotor.core.data.dao.PostDao;
import com.dalrotor.core.data.entities.SectionModel;
import com.dalrotor.ui.pdf.module.PaginationPdf;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PdfDocumentsTest.Downloads.class)
public class PdfDocumentsTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /** The system's download manager answers queries with a cursor whose sizes read as any number type; it keeps them. */
    @Implements(DownloadManager.class)
    public static class Downloads extends ShadowDownloadManager {
        /**
         * Every cursor query() has handed out, in order. Tests check that each one was closed, and
         * they compare the list's size to see whether polling went on.
         */
        static final List<Cursor> answers = new ArrayList<>();

        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // Only these four columns are copied. The system's rows are re-read into a
            // MatrixCursor so the values sit there as boxed numbers, which MatrixCursor converts
            // for getInt, getLong and the like.
            String[] columns = {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                    DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR};
            MatrixCursor cursor = new MatrixCursor(columns);
            // The cursor is recorded before it is filled, so a cursor with no rows is still
            // counted and checked for closing.
            answers.add(cursor);
            for (Cursor rows = super.query(query); rows.moveToNext(); ) {
                Object[] row = new Object[columns.length];
                // Each value is first read as a long.
                for (int i = 0; i < columns.length; i++) row[i] = rows.getLong(rows.getColumnIndex(columns[i]));
                // The status is then replaced by its int reading, so only the id and the two size
                // columns stay Longs.
                row[1] = rows.getInt(rows.getColumnIndex(columns[1]));
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    private AppDriver app;

    /** The "pdf" item of the main bar and the "pdf" section among a sections list's tabs list the section's documents. */
    @Test
    public void documentsAreListedFromTheBarAndASection() {
        View list = documents();
        assertEquals("Harbour guide", text(list, R.id.previewTitleText));
        assertEquals("The visitor's guide to the harbour.", text(list, R.id.previewDescriptionText).trim());
        // The section has a single document, so the list holds one row.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.listView)).getAdapter().getItemCount());

        // The same documents appear as a section page under the "standard" item. Three tabs must
        // exist before page 1 can be selected, and passing false skips the scroll animation.
        Fragment news = (Fragment) app.open("standard");
        ViewPager2 tabs = news.getView().findViewById(com.dalrotor.R.id.viewPager);
        app.runUntil(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() == 3);
        tabs.setCurrentItem(1, false);
        // FragmentStateAdapter tags each page fragment with "f" plus its item id, so "f1" is the
        // page at position 1 once it has been created.
        app.runUntil(() -> news.getChildFragmentManager().findFragmentByTag("f1") != null);
        View section = news.getChildFragmentManager().findFragmentByTag("f1").getView();
        // The section page loads its documents on its own, so its preview is read only after its
        // loading view is gone.
        app.runUntil(() -> section.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        assertEquals("Harbour guide", text(section, R.id.previewTitleText));
    }

    /** "See all" pages through the section until a page is empty; opened again, it keeps the pages loaded. */
    @Test
    public void seeAllPagesToTheEnd() {
        View list = documents();
        // The screen is opened twice to check that the second opening keeps the loaded pages: the
        // same two titles must show again.
        for (int open = 0; open < 2; open++) {
            list.findViewById(R.id.seeAllButton).performClick();
            SDKDocumentsActivity all = (SDKDocumentsActivity) app.next();
            RecyclerView rows = all.findViewById(R.id.documentsList);
            // This waits for three adapter items but two titled rows, because titles() skips rows
            // without an item title view. Waiting on both means paging went on until it reached
            // its empty page.
            app.runUntil(() -> rows.getAdapter().getItemCount() == 3 && titles(rows).size() == 2);
            assertEquals(Arrays.asList("Harbour guide", "Ferry timetable"), titles(rows));
            // Tapping the second row fills the bottom sheet's preview with that document.
            rows.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals("Ferry timetable", text(all.findViewById(R.id.bottomSheet), R.id.previewTitleText));
            // Finishing the screen lets the next round start a new one from the same list.
            all.finish();
        }
    }

    /** The download button shows the system download's progress, then gives way to "open", which shows the file. */
    @Test
    public void downloadShowsProgressAndOpensTheFile() throws Exception {
        View list = documents();
        // buttonView enqueues a system download, and lastRequest() reads the most recent request
        // the shadow recorded.
        list.findViewById(R.id.buttonView).performClick();
        ShadowDownloadManager.ShadowRequest request = shadowOf(lastRequest());
        File file = new File(request.getDestination().getPath());
        // The destination name is the lowercase hex MD5 of the full file URL, followed by the
        // file's own name.
        assertEquals(md5(server.base() + "/files/harbour-guide.pdf") + "harbour-guide.pdf", file.getName());
        // With 294 of 588 bytes, the button is expected to read 294 * 100 / 588 = 50%.
        request.setTotalSize(588);
        request.setBytesSoFar(294);
        request.setStatus(DownloadManager.STATUS_RUNNING);
        app.runUntil(() -> text(list, R.id.buttonTitle).equals("50%"));
        // Every cursor the shadow returned for the progress queries must have been closed by the
        // code that read it.
        assertAnswersClosed();

        // complete() writes the real file and broadcasts completion, and the download button then
        // gives way to the visualize button.
        complete(request);
        app.runUntil(() -> list.findViewById(R.id.visualizeButton).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.downloadButton).getVisibility());
        // The copied file has the size the test set as the total earlier.
        assertEquals(588, file.length());
        list.findViewById(R.id.visualizeButton).performClick();
        // assertShows waits until the viewer that the visualize click started has finished
        // loading.
        assertShows(app.next());
    }

    /** What was downloaded is kept: the list opens it again, and the downloaded screen lists it and deletes it. */
    @Test
    public void downloadedDocumentsAreKeptListedAndDeleted() throws Exception {
        View list = documents();
        list.findViewById(R.id.buttonView).performClick();
        ShadowDownloadManager.ShadowRequest request = shadowOf(lastRequest());
        // The document is saved in preferences when the download is requested, before it
        // completes. This wait covers that write.
        app.runUntil(() -> new SDKPreferences(app.main()).getSavedDocuments().size() == 1);
        complete(request);
        List<SDKDocument> saved = new SDKPreferences(app.main()).getSavedDocuments();
        // The lookup builds a document whose other fields are blank, so it relies on SDKDocument's
        // equals and hashCode treating it as equal to the saved one.
        assertTrue(new HashSet<>(saved).contains(new SDKDocument("harbour-guide", "", "", "", "", null, -1)));
        // This adds a second saved entry whose file was never written. The downloaded screen below
        // must still list only one row.
        saved.add(new SDKDocument("other", "Not downloaded", "", "", server.base() + "/files/none.pdf", null, -1));
        new SDKPreferences(app.main()).save(saved);

        // Opening the pdf item again must find the saved file and show visualize without a new
        // download.
        View again = ((Fragment) app.open("pdf")).getView();
        app.runUntil(() -> again.findViewById(R.id.visualizeButton).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.downloadedButton).performClick();
        SDKDocumentsDownloadedActivity downloaded = (SDKDocumentsDownloadedActivity) app.next();
        RecyclerView rows = downloaded.findViewById(R.id.documentsList);
        // getChildCount counts only the rows that have been laid out, so one child means one
        // listed document.
        app.runUntil(() -> rows.getChildCount() == 1);
        assertEquals(Arrays.asList("Harbour guide"), titles(rows));

        // runFor(10) lets pending UI work run after entering edit mode, before the row's delete
        // button is used.
        downloaded.findViewById(R.id.editButton).performClick();
        app.runFor(10);
        rows.getChildAt(0).findViewById(R.id.itemDeleteButton).performClick();
        // Deleting removes both the file on disk and the saved entry. With no rows left, the empty
        // view shows.
        assertFalse(new File(request.getDestination().getPath()).exists());
        assertFalse(new SDKPreferences(app.main()).getSavedDocuments().contains(new SDKDocument("harbour-guide", "", "", "", "", null, -1)));
        assertEquals(View.VISIBLE, downloaded.findViewById(R.id.emptyView).getVisibility());
    }

    /** Leaving the documents just after the button of a saved, unfinished download is refreshed. */
    @Test
    public void leavingJustAfterASavedDownloadsButtonIsRefreshed() {
        app = AppDriver.start();
        // The document is saved without its file ever being written.
        new SDKPreferences(app.main()).save(Collections.singletonList(harbourGuide()));
        View list = ((Fragment) app.open("pdf")).getView();
        app.runUntil(() -> list.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        // This leaves right after the saved download's button was refreshed. runFor(600) keeps the
        // app running so late refresh work runs after the documents screen is gone, and the test
        // passes only if nothing throws.
        app.open("standard");
        app.runFor(600);
    }

    /** The "see all" sheet shows a download's progress, and stops asking once the screen is closed. */
    @Test
    public void seeAllSheetFollowsADownloadUntilClosed() {
        app = AppDriver.start();
        // The documents are set before the activity is built, since the activity reads them from
        // its companion. The loader is cleared so only the given list is used.
        SDKDocumentsActivity.Companion.setDocuments(new ArrayList<>(Collections.singletonList(harbourGuide())));
        SDKDocumentsActivity.Companion.setLoader(null);
        ActivityController<SDKDocumentsActivity> all = Robolectric.buildActivity(SDKDocumentsActivity.class).setup();
        RecyclerView rows = all.get().findViewById(R.id.documentsList);
        app.runUntil(() -> titles(rows).size() == 1);
        rows.getChildAt(0).performClick();
        View sheet = all.get().findViewById(R.id.bottomSheet);
        sheet.findViewById(R.id.buttonView).performClick();
        ShadowDownloadManager.ShadowRequest request = shadowOf(lastRequest());
        request.setTotalSize(588);
        request.setBytesSoFar(294);
        request.setStatus(DownloadManager.STATUS_RUNNING);
        app.runUntil(() -> text(sheet, R.id.buttonTitle).equals("50%"));
        assertAnswersClosed();

        // Closing the screen must stop the progress polling. The number of queries answered is
        // recorded here and must not grow over 1.5 s.
        all.pause().stop().destroy();
        int asked = Downloads.answers.size();
        // The wait uses wall-clock time, so it does not depend on how the scheduler's clock is
        // advanced.
        long until = System.currentTimeMillis() + 1500;
        app.runUntil(() -> System.currentTimeMillis() > until);
        assertEquals(asked, Downloads.answers.size());
    }

    private SDKDocument harbourGuide() {
        // The document matches the one the server lists: id "harbour-guide" and the server's file
        // link.
        return new SDKDocument("harbour-guide", "Harbour guide", "", "", server.base() + "/files/harbour-guide.pdf", null, -1);
    }

    private static void assertAnswersClosed() {
        // Any cursor left open by the code under test fails this check.
        for (Cursor answer : Downloads.answers) assertTrue(answer.isClosed());
    }

    /** A feed row of a post with a PDF attachment opens the viewer, which shows the file the system downloads. */
    @Test
    public void postAttachmentOpensInTheViewer() throws Exception {
        app = AppDriver.start();
        // The binder is driven directly, without a screen, with a bare RecyclerView as the row's
        // parent.
        PostBinder binder = new PostBinder(app.main(), com.dalrotor.R.layout.view_list_medium_item, null);
        RecyclerView feed = new RecyclerView(app.main());
        feed.setLayoutManager(new LinearLayoutManager(app.main()));
        PostBinder.PostViewHolder row = binder.createViewHolder(feed);
        // await blocks until the post detail fetched from the server arrives, and the row is then
        // bound to it.
        binder.bindViewHolder(row, await(new PostDao().requestSingleDetail(server.base() + "/posts/harbour-guide")));
        row.itemView.performClick();
        PDFViewerActivity viewer = (PDFViewerActivity) app.next();
        ShadowDownloadManager.ShadowRequest request = shadowOf(lastRequest());
        String link = server.base() + "/files/harbour-guide.pdf";
        assertEquals(link, request.getUri().toString());
        // The viewer names its file differently from the documents list: the link's MD5 hex twice,
        // then ".pdf".
        assertEquals(md5(link) + md5(link) + ".pdf", request.getDestination().getLastPathSegment());

        complete(request);
        // The loading view goes away after the completion broadcast, and assertShows then checks
        // that the PDF rendered.
        app.runUntil(() -> viewer.findViewById(R.id.downloaderLoadingView).getVisibility() == View.GONE);
        assertShows(viewer);
    }

    /** The viewer fetches a document that is not on the device from its link, keeps it and shows it, also once turned. */
    @Test
    public void viewerFetchesAndKeepsAMissingDocument() {
        app = AppDriver.start();
        SDKDocument document = new SDKDocument("guide", "Harbour guide", "", "", server.base() + "/files/harbour-guide.pdf", null, -1);
        // There is no complete() call here. The viewer gets the file from the link on its own, and
        // the test then checks the size of the copy it kept.
        SDKDocumentActivity.Companion.startActivity(app.main(), document);
        assertShows(app.next());
        assertEquals(588, document.file(app.main()).length());

        // A second viewer built directly is given the fragment. recreate() runs a configuration
        // change, and the restored screen must show the document too.
        ActivityController<SDKDocumentActivity> viewer = Robolectric.buildActivity(SDKDocumentActivity.class).setup();
        viewer.get().presentFragment(SDKDocumentFragment.Companion.newInstance(document));
        assertShows(viewer.get());
        assertShows(viewer.recreate().get());
    }

    /** A section without a next page answers null, asking for nothing. */
    @Test
    public void aSectionWithoutANextPageAnswersNull() {
        List<List<SDKDocument>> answers = new ArrayList<>();
        // A fresh SectionModel has no next page, so loadMore is expected to call back once, with
        // null.
        new PaginationPdf(new SectionModel()).loadMore(into(answers));
        assertEquals(Collections.singletonList(null), answers);
    }

    /** The app started and its "pdf" item opened, its documents listed. */
    private View documents() {
        app = AppDriver.start();
        View list = ((Fragment) app.open("pdf")).getView();
        // This returns only after the loading view is gone, so callers read loaded content.
        app.runUntil(() -> list.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        return list;
    }

    /** The viewer has loaded the PDF: neither its progress nor its failure shows. */
    private void assertShows(Activity viewer) {
        // activityView may not exist until the viewer's layout is in place, so its presence is
        // checked before its visibility.
        app.runUntil(() -> viewer.findViewById(R.id.activityView) != null
                && viewer.findViewById(R.id.activityView).getVisibility() == View.GONE);
        assertEquals(View.GONE, viewer.findViewById(R.id.failedView).getVisibility());
    }

    private static Function1<List<SDKDocument>, Unit> into(List<List<SDKDocument>> answers) {
        // This adapts a Java lambda to Kotlin's Function1, which must return Unit.INSTANCE.
        return documents -> {
            answers.add(documents);
            return Unit.INSTANCE;
        };
    }

    private static DownloadManager.Request lastRequest() {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        // Index count - 1 is the request enqueued most recently.
        return downloads.getRequest(downloads.getRequestCount() - 1);
    }

    /** As the system's download manager does: fetches the URL to the destination, then reports success. */
    private static void complete(ShadowDownloadManager.ShadowRequest request) throws Exception {
        File file = new File(request.getDestination().getPath());
        // The real bytes are read from the test server, replacing any earlier copy at the
        // destination.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Totals and status are set before the broadcast, so a receiver that queries the download
        // sees it finished with matching sizes.
        request.setTotalSize(file.length());
        request.setBytesSoFar(file.length());
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The broadcast carries the request's id, which the app matches against its own download.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId()));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        // Only the children currently laid out are seen, not every adapter item, and rows without
        // an itemTitleText view are skipped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.itemTitleText);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        // "%02x" pads each byte to two lowercase digits, so byte 0x0a gives "0a" and the 16-byte
        // digest always gives 32 characters.
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
