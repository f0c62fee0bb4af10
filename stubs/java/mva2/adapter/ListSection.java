// Stand-in for MultiViewAdapter's ListSection (mva2.adapter), written for this app's callers.
package mva2.adapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mva2.adapter.util.Mode;

/** A list of items, one row each, with the selection kept per section. */
public class ListSection<M> extends Section {
    private final List<M> data = new ArrayList<>();

    public void addAll(Collection<? extends M> items) {
        data.addAll(items);
        changed();
    }

    /** Replaces the items with the given ones. */
    public void set(List<M> items) {
        data.clear();
        data.addAll(items);
        changed();
    }

    public List<M> getData() {
        return data;
    }

    public int getSize() {
        return data.size();
    }

    public Mode getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(Mode mode) {
        selectionMode = mode;
        selected.clear();
    }

    /** The selected items in list order. */
    @SuppressWarnings("unchecked")
    public List<M> getSelectedItems() {
        return (List<M>) selectedItems();
    }

    @Override
    int count() {
        return data.size();
    }

    @Override
    Object itemAt(int position) {
        return data.get(position);
    }
}
