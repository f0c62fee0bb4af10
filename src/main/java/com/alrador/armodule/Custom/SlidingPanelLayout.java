package com.alrador.armodule.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The panel the place detail slides up in; its scrollable view is the content a drag scrolls
 * rather than moving the panel.
 */
public class SlidingPanelLayout extends FrameLayout {
    private View mScrollableView;

    public SlidingPanelLayout(Context context) {
        super(context);
    }

    public SlidingPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollableView(View scrollableView) {
        mScrollableView = scrollableView;
    }
}
