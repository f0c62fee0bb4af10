// Stand-in for MultiViewAdapter's selection modes (mva2.adapter.util.Mode), written for this app's callers.
package mva2.adapter.util;

/** How a section reacts when one of its items toggles its selection. */
public enum Mode {
    /** At most one selected item in the section; selecting another clears the previous one. */
    SINGLE,
    /** Every item toggles on its own. */
    MULTIPLE
}
