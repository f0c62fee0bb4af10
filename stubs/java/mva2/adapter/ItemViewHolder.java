// Stand-in for MultiViewAdapter's ItemViewHolder (mva2.adapter), written for this app's callers.
package mva2.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row holder that can ask its adapter about, and change, its item's selection. */
public class ItemViewHolder<M> extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public boolean isItemSelected() {
        MultiViewAdapter adapter = adapter();
        return adapter != null && adapter.isSelected(getBindingAdapterPosition());
    }

    public void toggleItemSelection() {
        MultiViewAdapter adapter = adapter();
        if (adapter != null) adapter.toggleSelection(getBindingAdapterPosition());
    }

    private MultiViewAdapter adapter() {
        RecyclerView.Adapter<?> adapter = getBindingAdapter();
        return adapter instanceof MultiViewAdapter ? (MultiViewAdapter) adapter : null;
    }
}
