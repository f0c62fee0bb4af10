// Stand-in for MultiViewAdapter's HeaderSection (mva2.adapter), written for this app's callers.
package mva2.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An optional header row followed by the rows of its child sections. Without a header item the
 * first child (an ItemSection, say) serves as the header.
 */
public class HeaderSection<H> extends Section {
    private final H header;
    private final boolean hasHeader;
    private final List<Section> children = new ArrayList<>();

    public HeaderSection() {
        header = null;
        hasHeader = false;
    }

    public HeaderSection(H header) {
        this.header = header;
        hasHeader = true;
    }

    public void addSection(Section section) {
        children.add(section);
        section.attach(adapter);
        changed();
    }

    @Override
    void attach(MultiViewAdapter adapter) {
        super.attach(adapter);
        for (Section child : children) child.attach(adapter);
    }

    @Override
    int count() {
        int count = hasHeader ? 1 : 0;
        for (Section child : children) count += child.count();
        return count;
    }

    @Override
    Object itemAt(int position) {
        int[] local = new int[1];
        Section leaf = leafAt(position, local);
        return leaf == this ? header : leaf.itemAt(local[0]);
    }

    @Override
    Section leafAt(int position, int[] local) {
        if (hasHeader) {
            if (position == 0) return super.leafAt(0, local);
            position--;
        }
        for (Section child : children) {
            if (position < child.count()) return child.leafAt(position, local);
            position -= child.count();
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    void clearSelections() {
        for (Section child : children) child.clearSelections();
    }
}
