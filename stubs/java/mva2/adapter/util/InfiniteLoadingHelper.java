// Stand-in for MultiViewAdapter's InfiniteLoadingHelper (mva2.adapter.util), written for this app's callers.
package mva2.adapter.util;

import androidx.recyclerview.widget.RecyclerView;

import mva2.adapter.MultiViewAdapter;

/**
 * Paging for a MultiViewAdapter: while pages remain, the adapter ends with a loading footer, and
 * each time that footer comes into view the next page is asked for once, until the caller marks it
 * loaded (or marks every page loaded, which removes the footer).
 */
public abstract class InfiniteLoadingHelper {
    private final RecyclerView recyclerView;
    private final int loadingLayoutId;
    private MultiViewAdapter adapter;
    private boolean loading;
    private boolean allPagesLoaded;
    private int pagesLoaded;

    public InfiniteLoadingHelper(RecyclerView recyclerView, int loadingLayoutId) {
        this.recyclerView = recyclerView;
        this.loadingLayoutId = loadingLayoutId;
    }

    /** Asks for the page after the pageOffset pages already loaded. */
    public abstract void onLoadNextPage(int pageOffset);

    public void markCurrentPageLoaded() {
        loading = false;
        pagesLoaded++;
    }

    public void markAllPagesLoaded() {
        loading = false;
        allPagesLoaded = true;
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void attach(MultiViewAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean hasMorePages() {
        return !allPagesLoaded;
    }

    public int getLoadingLayoutId() {
        return loadingLayoutId;
    }

    /** Called by the adapter when it binds the footer; the request runs after the layout pass. */
    public void onFooterShown() {
        if (loading || allPagesLoaded) return;
        loading = true;
        recyclerView.post(() -> {
            if (!allPagesLoaded) onLoadNextPage(pagesLoaded);
        });
    }
}
