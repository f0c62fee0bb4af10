package com.dalrotor.ui.pdf;

import static com.dalrotor.ContentServerRule.await;
import static com.dalrotor.ContentServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrador.pdf.R;
import com.alrador.pdf.SDKDocumentActivity;
import com.alrador.pdf.SDKDocumentsActivity;
import com.alrador.pdf.SDKDocumentsDownloadedActivity;
import com.alrador.pdf.manager.SDKDocument;
import com.alrador.pdf.manager.SDKPreferences;
import com.dalrotor.ContentServerRule;
import com.dalrotor.binders.PostBinder;
import com.dalrotor.core.data.dao.PostDao;
import com.dalrotor.core.data.dao.SectionDao;
import com.dalrotor.core.data.entities.MenuModel;
import com.dalrotor.core.data.entities.SectionModel;
import com.dalrotor.managers.NavigationManager;
import com.dalrotor.ui.pdf.module.PaginationPdf;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = ContentServerRule.App.class, shadows = PdfDocumentsTest.Downloads.class)
public class PdfDocumentsTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /** The system's download manager answers queries with a cursor whose sizes read as any number type. */
    @Implements(DownloadManager.class)
    public static class Downloads extends ShadowDownloadManager {
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            String[] columns = {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                    DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Cursor rows = super.query(query); rows.moveToNext(); ) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) row[i] = rows.getLong(rows.getColumnIndex(columns[i]));
                row[1] = rows.getInt(rows.getColumnIndex(columns[1]));
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private AppCompatActivity host;

    /** The "pdf" type from the menu, a section of a sections list and the main bar: each lists the section's documents. */
    @Test
    public void documentsAreListedFromTheMenuASectionAndTheMainBar() {
        NavigationManager navigation = NavigationManager.Companion.getInstance();
        MenuModel item = menuItem();
        SectionModel entry = await(new SectionDao().sectionListRequest(server.base() + "/sections")).get(1);
        for (Fragment fragment : Arrays.asList(navigation.getMenuFragment(item), navigation.getSectionFragment(entry),
                navigation.getMainFragment(item, null))) {
            View list = show(fragment);
            assertEquals("Harbour guide", text(list, R.id.previewTitleText));
            assertEquals("The visitor's guide to the harbour.", text(list, R.id.previewDescriptionText).trim());
            assertEquals(1, ((RecyclerView) list.findViewById(R.id.listView)).getAdapter().getItemCount());
        }
    }

    /** "See all" pages through the section until a page is empty; opened again, it keeps the pages loaded. */
    @Test
    public void seeAllPagesToTheEnd() {
        View list = show(NavigationManager.Companion.getInstance().getMenuFragment(menuItem()));
        for (int open = 0; open < 2; open++) {
            list.findViewById(R.id.seeAllButton).performClick();
            SDKDocumentsActivity all = Robolectric.buildActivity(SDKDocumentsActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();
            RecyclerView rows = all.findViewById(R.id.documentsList);
            until(() -> rows.getAdapter().getItemCount() == 3);
            assertEquals(Arrays.asList("Harbour guide", "Ferry timetable"), titles(rows));
            rows.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals("Ferry timetable", text(all.findViewById(R.id.bottomSheet), R.id.previewTitleText));
            all.finish();
        }
    }

    /** The download button shows the system download's progress, then gives way to "open" once the file is there. */
    @Test
    public void downloadShowsProgressAndEndsOpenable() throws Exception {
        View list = show(NavigationManager.Companion.getInstance().getMenuFragment(menuItem()));
        list.findViewById(R.id.buttonView).performClick();
        ShadowDownloadManager.ShadowRequest request = shadowOf(lastRequest());
        File file = new File(request.getDestination().getPath());
        assertEquals(md5(server.base() + "/files/harbour-guide.pdf") + "harbour-guide.pdf", file.getName());
        request.setTotalSize(588);
        request.setBytesSoFar(294);
        request.setStatus(DownloadManager.STATUS_RUNNING);
        until(() -> text(list, R.id.buttonTitle).equals("50%"));

        complete(request);
        until(() -> list.findViewById(R.id.visualizeButton).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.downloadButton).getVisibility());
        assertEquals(588, file.length());
    }

    /** The downloaded screen lists what was downloaded, kept across screens, and deletes it in edit mode. */
    @Test
    public void downloadedDocumentsAreKeptListedAndDeleted() throws Exception {
        View list = show(NavigationManager.Companion.getInstance().getMenuFragment(menuItem()));
        list.findViewById(R.id.buttonView).performClick();
        ShadowDownloadManager.ShadowRequest request = shadowOf(lastRequest());
        until(() -> new SDKPreferences(app).getSavedDocuments().size() == 1);
        complete(request);
        List<SDKDocument> saved = new SDKPreferences(app).getSavedDocuments();
        saved.add(new SDKDocument("other", "Not downloaded", "", "", server.base() + "/files/none.pdf", null, -1));
        new SDKPreferences(app).save(saved);

        View again = show(NavigationManager.Companion.getInstance().getMenuFragment(menuItem()));
        until(() -> again.findViewById(R.id.visualizeButton).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.downloadedButton).performClick();
        SDKDocumentsDownloadedActivity downloaded = Robolectric.buildActivity(SDKDocumentsDownloadedActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView rows = downloaded.findViewById(R.id.documentsList);
        until(() -> rows.getChildCount() == 1);
        assertEquals(Arrays.asList("Harbour guide"), titles(rows));

        downloaded.findViewById(R.id.editButton).performClick();
        idle();
        rows.getChildAt(0).findViewById(R.id.itemDeleteButton).performClick();
        assertFalse(new File(request.getDestination().getPath()).exists());
        assertFalse(new SDKPreferences(app).getSavedDocuments().contains(new SDKDocument("harbour-guide", "", "", "", "", null, -1)));
        assertEquals(View.VISIBLE, downloaded.findViewById(R.id.emptyView).getVisibility());
    }

    /** The viewer fetches a document that is not on the device from its link, keeps it and shows it. */
    @Test
    public void viewerFetchesKeepsAndShowsTheDocument() {
        SDKDocument document = new SDKDocument("guide", "Harbour guide", "", "", server.base() + "/files/harbour-guide.pdf", null, -1);
        SDKDocumentActivity.Companion.startActivity(host(), document);
        SDKDocumentActivity viewer = Robolectric.buildActivity(SDKDocumentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        until(() -> viewer.findViewById(R.id.activityView).getVisibility() == View.GONE);
        assertEquals(View.GONE, viewer.findViewById(R.id.failedView).getVisibility());
        assertEquals(588, document.file(app).length());
    }

    /** A feed row of a post with a PDF attachment opens the viewer, which shows the file the system downloads. */
    @Test
    public void postAttachmentOpensInTheViewer() throws Exception {
        PostBinder binder = new PostBinder(host(), com.dalrotor.R.layout.view_list_medium_item, null);
        RecyclerView parent = new RecyclerView(host);
        parent.setLayoutManager(new LinearLayoutManager(host));
        PostBinder.PostViewHolder row = binder.createViewHolder(parent);
        binder.bindViewHolder(row, await(new PostDao().requestSingleDetail(server.base() + "/posts/harbour-guide")));
        row.itemView.performClick();
        PDFViewerActivity viewer = Robolectric.buildActivity(PDFViewerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowDownloadManager.ShadowRequest request = shadowOf(lastRequest());
        String link = server.base() + "/files/harbour-guide.pdf";
        assertEquals(link, request.getUri().toString());
        assertEquals(md5(link) + md5(link) + ".pdf", request.getDestination().getLastPathSegment());

        complete(request);
        until(() -> viewer.findViewById(R.id.downloaderLoadingView).getVisibility() == View.GONE
                && viewer.findViewById(R.id.activityView).getVisibility() == View.GONE);
        assertEquals(View.GONE, viewer.findViewById(R.id.failedView).getVisibility());
    }

    /** A document's file: the digest of its link, then its id, in the app's external files folder. */
    @Test
    public void documentFileIsNamedByLinkDigestAndId() throws Exception {
        String link = server.base() + "/files/harbour-guide.pdf";
        File file = new SDKDocument("7", "", "", "", link, null, -1).file(app);
        assertEquals(new File(app.getExternalFilesDirs(null)[0], md5(link) + "7.pdf"), file);
    }

    /** Paging asks for each next page until an empty one, keeps what it loaded, and asks for nothing past the end. */
    @Test
    public void pagingEndsAndKeepsWhatItLoaded() {
        SectionModel section = await(new SectionDao().sectionSingleRequest(server.base() + "/sections/documents"));
        PaginationPdf pages = new PaginationPdf(section);
        assertEquals(Arrays.asList("Ferry timetable"), titles(page(pages)));
        assertEquals(new ArrayList<>(), titles(page(pages)));
        assertEquals(Arrays.asList("Ferry timetable"), titles(pages.loadedItems()));

        List<List<SDKDocument>> answers = new ArrayList<>();
        pages.loadMore(into(answers));
        new PaginationPdf(new SectionModel()).loadMore(into(answers));
        assertEquals(Arrays.asList(null, null), answers);
    }

    private MenuModel menuItem() {
        return new MenuModel(4, "Documents", server.base() + "/sections/documents", "pdf", "", false);
    }

    private AppCompatActivity host() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        return host;
    }

    /** The fragment on screen, once it has loaded. */
    private View show(Fragment fragment) {
        host().getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        View view = fragment.getView();
        until(() -> view.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        return view;
    }

    private static List<SDKDocument> page(PaginationPdf pages) {
        List<List<SDKDocument>> result = new ArrayList<>();
        pages.loadMore(into(result));
        until(() -> !result.isEmpty());
        return result.get(0);
    }

    private static Function1<List<SDKDocument>, Unit> into(List<List<SDKDocument>> answers) {
        return documents -> {
            answers.add(documents);
            return Unit.INSTANCE;
        };
    }

    private static DownloadManager.Request lastRequest() {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        return downloads.getRequest(downloads.getRequestCount() - 1);
    }

    /** As the system's download manager does: fetches the URL to the destination, then reports success. */
    private void complete(ShadowDownloadManager.ShadowRequest request) throws Exception {
        File file = new File(request.getDestination().getPath());
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        request.setTotalSize(file.length());
        request.setBytesSoFar(file.length());
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId()));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.itemTitleText);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    private static List<String> titles(List<SDKDocument> documents) {
        List<String> titles = new ArrayList<>();
        for (SDKDocument document : documents) titles.add(document.getTitle());
        return titles;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    private static void until(BooleanSupplier condition) {
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }
}
