// Stand-in for AHBottomNavigation (com.aurelhubert.ahbottomnavigation), written for this app's callers: a bottom bar of tabs.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal-width tabs, each an icon over a title. The current tab is drawn in the accent
 * colour, the others in the inactive colour. Tapping a tab, or setCurrentItem, asks the listener;
 * the tab becomes current unless the listener returns false.
 */
public class AHBottomNavigation extends LinearLayout {

    /**
     * This stub has only two title states; the library's TitleState also has others, such as
     * ALWAYS_HIDE.
     */
    public enum TitleState {
        /** Only the current tab shows its title. */
        SHOW_WHEN_ACTIVE,
        /** Every tab shows its title. */
        ALWAYS_SHOW
    }

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private int currentItem = -1;
    private int accentColor = 0xFF3F51B5;
    private int inactiveColor = 0xFF747474;
    private TitleState titleState = TitleState.SHOW_WHEN_ACTIVE;
    private Typeface titleTypeface;
    private boolean behaviorTranslationEnabled = true;
    private OnTabSelectedListener listener;

    public AHBottomNavigation(Context context) {
        this(context, null);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Here the bar is a horizontal LinearLayout of weighted tabs, while the library's
        // AHBottomNavigation extends FrameLayout, so its children and layout params differ from
        // this stub's.
        setOrientation(HORIZONTAL);
    }

    public void addItems(List<AHBottomNavigationItem> newItems) {
        items.addAll(newItems);
        if (currentItem < 0 && !items.isEmpty()) currentItem = 0;
        createTabs();
    }

    public int getItemsCount() {
        return items.size();
    }

    public void setCurrentItem(int position) {
        if (position < 0 || position >= items.size()) return;
        boolean wasSelected = position == currentItem;
        if (listener != null && !listener.onTabSelected(position, wasSelected)) return;
        currentItem = position;
        refresh();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public TitleState getTitleState() {
        return titleState;
    }

    public void setTitleState(TitleState titleState) {
        this.titleState = titleState;
        refresh();
    }

    public void setTitleTypeface(Typeface typeface) {
        titleTypeface = typeface;
        refresh();
    }

    public int getAccentColor() {
        return accentColor;
    }

    public void setAccentColor(int color) {
        accentColor = color;
        refresh();
    }

    public int getInactiveColor() {
        return inactiveColor;
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        refresh();
    }

    /** Background of the tabs' notification badges; this bar shows no badge until one is set. */
    public void setNotificationBackgroundColor(int color) {
    }

    /** Whether the bar slides away while content scrolls; this bar stays in place either way. */
    public boolean isBehaviorTranslationEnabled() {
        return behaviorTranslationEnabled;
    }

    public void setBehaviorTranslationEnabled(boolean enabled) {
        behaviorTranslationEnabled = enabled;
    }

    private void createTabs() {
        removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (int i = 0; i < items.size(); i++) {
            AHBottomNavigationItem item = items.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            ImageView icon = new ImageView(getContext());
            Drawable drawable = item.getDrawable();
            icon.setImageDrawable(drawable == null ? null : drawable.mutate());
            TextView title = new TextView(getContext());
            title.setText(item.getTitle());
            title.setGravity(Gravity.CENTER);
            title.setSingleLine();
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
            tab.addView(icon, new LayoutParams(size, size));
            tab.addView(title);
            final int position = i;
            tab.setOnClickListener(v -> setCurrentItem(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean current = i == currentItem;
            int color = current ? accentColor : inactiveColor;
            ImageView icon = (ImageView) tab.getChildAt(0);
            if (icon.getDrawable() != null) icon.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            TextView title = (TextView) tab.getChildAt(1);
            title.setTextColor(color);
            if (titleTypeface != null) title.setTypeface(titleTypeface);
            title.setVisibility(current || titleState == TitleState.ALWAYS_SHOW ? VISIBLE : GONE);
            tab.setSelected(current);
        }
    }
}
