/*
 * A plain FrameLayout under its own type, so layouts and code can address the detail panel by it;
 * both constructors pass straight through to FrameLayout.
 */
package com.alrador.armodule.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The panel the place detail slides up in.
 */
public class SlidingPanelLayout extends FrameLayout {
    public SlidingPanelLayout(Context context) {
        super(context);
    }

    public SlidingPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollableView(View scrollableView) {
    }
}
