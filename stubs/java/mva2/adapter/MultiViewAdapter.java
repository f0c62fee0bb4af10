// Stand-in for MultiViewAdapter (mva2.adapter), written for this app's callers: a RecyclerView adapter over sections.
package mva2.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mva2.adapter.util.InfiniteLoadingHelper;

/**
 * Shows the rows of its sections in order, each bound by the first registered binder that accepts
 * its item, followed by the loading footer while an InfiniteLoadingHelper has pages left.
 */
public class MultiViewAdapter extends RecyclerView.Adapter<ItemViewHolder<?>> {
    private static final int FOOTER_TYPE = Integer.MAX_VALUE;

    private final List<ItemBinder<?, ?>> binders = new ArrayList<>();
    private final List<Section> sections = new ArrayList<>();
    private InfiniteLoadingHelper loadingHelper;
    private int spanCount = 1;

    private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return isFooter(position) ? spanCount : 1;
        }
    };

    /** The binders here draw no decorations of their own, so this adds no offsets. */
    private final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
    };

    public final void registerItemBinders(ItemBinder<?, ?>... itemBinders) {
        for (ItemBinder<?, ?> binder : itemBinders) binders.add(binder);
    }

    /** Adds a section after the others; adding one that is already shown only refreshes. */
    public void addSection(Section section) {
        if (!sections.contains(section)) sections.add(section);
        section.attach(this);
        notifyDataSetChanged();
    }

    public void removeAllSections() {
        for (Section section : sections) section.attach(null);
        sections.clear();
        notifyDataSetChanged();
    }

    public void clearAllSelections() {
        for (Section section : sections) section.clearSelections();
        notifyDataSetChanged();
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return itemDecoration;
    }

    public void setInfiniteLoadingHelper(InfiniteLoadingHelper helper) {
        loadingHelper = helper;
        helper.attach(this);
        notifyDataSetChanged();
    }

    boolean isSelected(int position) {
        int[] local = new int[1];
        Section leaf = leafAt(position, local);
        return leaf != null && leaf.isSelected(local[0]);
    }

    void toggleSelection(int position) {
        int[] local = new int[1];
        Section leaf = leafAt(position, local);
        if (leaf == null || leaf.selectionMode == null) return;
        leaf.toggle(local[0]);
        notifyDataSetChanged();
    }

    private Section leafAt(int position, int[] local) {
        if (position < 0) return null;
        for (Section section : sections) {
            if (position < section.count()) return section.leafAt(position, local);
            position -= section.count();
        }
        return null;
    }

    private int sectionRows() {
        int count = 0;
        for (Section section : sections) count += section.count();
        return count;
    }

    private boolean isFooter(int position) {
        return loadingHelper != null && loadingHelper.hasMorePages() && position == sectionRows();
    }

    private Object itemAt(int position) {
        int[] local = new int[1];
        Section leaf = leafAt(position, local);
        return leaf.itemAt(local[0]);
    }

    @Override
    public int getItemCount() {
        return sectionRows() + (loadingHelper != null && loadingHelper.hasMorePages() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) return FOOTER_TYPE;
        Object item = itemAt(position);
        for (int i = 0; i < binders.size(); i++) {
            if (binders.get(i).canBindData(item)) return i;
        }
        throw new IllegalStateException("No binder registered for " + item);
    }

    @Override
    public ItemViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_TYPE) {
            return new ItemViewHolder<>(LayoutInflater.from(parent.getContext())
                    .inflate(loadingHelper.getLoadingLayoutId(), parent, false));
        }
        return binders.get(viewType).createViewHolder(parent);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onBindViewHolder(ItemViewHolder<?> holder, int position) {
        if (isFooter(position)) {
            loadingHelper.onFooterShown();
            return;
        }
        ItemBinder binder = binders.get(holder.getItemViewType());
        binder.bindViewHolder(holder, itemAt(position));
    }
}
