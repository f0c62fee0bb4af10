// Stand-in for MultiViewAdapter's ItemBinder (mva2.adapter), written for this app's callers.
package mva2.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Creates and binds the rows of one item type; the adapter picks the first binder whose canBindData accepts an item. */
public abstract class ItemBinder<M, VH extends ItemViewHolder<M>> {

    public abstract VH createViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(VH holder, M item);

    public abstract boolean canBindData(Object item);

    protected View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
