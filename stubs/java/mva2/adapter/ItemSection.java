// Stand-in for MultiViewAdapter's ItemSection (mva2.adapter), written for this app's callers.
package mva2.adapter;

/** A single row. */
public class ItemSection<T> extends Section {
    private final T item;

    public ItemSection(T item) {
        this.item = item;
    }

    @Override
    int count() {
        return 1;
    }

    @Override
    Object itemAt(int position) {
        return item;
    }
}
