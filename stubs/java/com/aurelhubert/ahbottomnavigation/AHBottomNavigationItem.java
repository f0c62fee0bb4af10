// Stand-in for AHBottomNavigation's item (com.aurelhubert.ahbottomnavigation), written for this app's callers.
package com.aurelhubert.ahbottomnavigation;

import android.graphics.drawable.Drawable;

/** One tab of the bar: a title over an icon. */
public class AHBottomNavigationItem {
    private final String title;
    private final Drawable drawable;

    public AHBottomNavigationItem(String title, Drawable drawable) {
        this.title = title;
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
