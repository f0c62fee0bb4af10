// Stand-in for MultiViewAdapter's section base (mva2.adapter), written for this app's callers.
package mva2.adapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import mva2.adapter.util.Mode;

/** A run of adapter rows; sections nest under a HeaderSection and are flattened by the adapter. */
public abstract class Section {
    MultiViewAdapter adapter;
    Mode selectionMode;
    final TreeSet<Integer> selected = new TreeSet<>();

    abstract int count();

    abstract Object itemAt(int position);

    void attach(MultiViewAdapter adapter) {
        this.adapter = adapter;
    }

    /** The section holding the row at position, and the row's index within it, for selection. */
    Section leafAt(int position, int[] local) {
        local[0] = position;
        return this;
    }

    boolean isSelected(int position) {
        return selected.contains(position);
    }

    void toggle(int position) {
        if (selectionMode == null) return;
        if (selected.remove(position)) return;
        if (selectionMode == Mode.SINGLE) selected.clear();
        selected.add(position);
    }

    void clearSelections() {
        selected.clear();
    }

    List<Object> selectedItems() {
        List<Object> items = new ArrayList<>();
        for (int position : selected) items.add(itemAt(position));
        return items;
    }

    void changed() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
