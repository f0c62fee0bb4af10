/*
 * Hosts the AR view as the activity's content and styles the action bar from getters the subclass
 * supplies. onCreate builds a coloured, sized title and, on a fresh start only, adds an ARFragment
 * with the current location as its argument. The nested ARFragment forwards each of its hooks to
 * the activity through host(), so a subclass implements them once, on the activity. The filter
 * menu item reveals the tag filter container, and openDetailPage asks the fragment to show a
 * marker's detail panel.
 */
package com.alrador.armodule;

import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alrador.armodule.Custom.SlidingPanelLayout;
import com.alrador.armodule.Fragments.DetailFragment;
import com.alrador.armodule.Models.ARMarker;

import java.util.List;

/**
 * The AR screen: an action bar styled by the subclass, with the tag filter, over the AR view, whose
 * hooks it hands on to the subclass.
 */
public abstract class AugmentedRealityActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getToolbarBackgroundColor()));
            String title = getToolbarTitle();
            // A null title becomes empty so the spans below can cover 0 to length without a null
            // pointer.
            if (title == null) {
                title = "";
            }
            SpannableString styledTitle = new SpannableString(title);
            // Both spans cover the whole title; with an empty title they cover the range 0 to 0.
            styledTitle.setSpan(new ForegroundColorSpan(getToolbarTitleColor()), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // The size is truncated to whole units and the true flag reads it as dip, so 18.7
            // becomes 18 dip.
            styledTitle.setSpan(new AbsoluteSizeSpan((int) getToolbarTitleSize(), true), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            actionBar.setTitle(styledTitle);
            actionBar.setDisplayHomeAsUpEnabled(homeButtonActive());
        }
        // After a configuration change the fragment manager brings back the fragment already in
        // android.R.id.content, so a new one is added only on a fresh start.
        if (savedInstanceState == null) {
            // The location known so far places the markers as soon as they load.
            Fragment view = new ARFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable(AugmentedRealityFragment.EXTRA_LOCATION, getCurrentLocation());
            view.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, view)
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item reuses the filter container's view id as its item id, which
        // onOptionsItemSelected matches to show that container.
        menu.add(Menu.NONE, R.id.filter_tag_container, Menu.NONE, R.string.filter_places)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow, shown only when homeButtonActive returns true, closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.filter_tag_container) {
            // Makes the container visible; this handler never hides it again.
            findViewById(R.id.filter_tag_container).setVisibility(View.VISIBLE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Subclass hooks, as the AR view's: loadData is called off the main thread, and
     * getCurrentLocation may return null.
     */
    protected abstract void setup(Configuration configuration);
    protected abstract List<ARMarker> loadData();
    protected abstract Location getCurrentLocation();
    protected abstract int getToolbarBackgroundColor();
    protected abstract String getToolbarTitle();
    protected abstract int getToolbarTitleColor();
    protected abstract float getToolbarTitleSize();
    protected abstract boolean homeButtonActive();
    protected abstract void dialogNotLocation();
    protected abstract void dialogNotGyroscope(int title);

    /**
     * Opens the place's detail panel (its description, photos, contacts and map) over the AR view;
     * back closes it.
     */
    protected void openDetailPage(String id, String url) {
        ((ARFragment) getSupportFragmentManager().findFragmentById(android.R.id.content)).showDetail(id);
    }

    /**
     * The AR view of this screen, handing its hooks on to the activity.
     */
    public static class ARFragment extends AugmentedRealityFragment {

        /**
         * requireActivity throws if the fragment is detached, and the cast fails if the host is
         * not an AugmentedRealityActivity.
         */
        private AugmentedRealityActivity host() {
            return (AugmentedRealityActivity) requireActivity();
        }

        /**
         * Finds the marker by id with a linear search and equals; an id that matches no marker
         * does nothing.
         */
        void showDetail(String markerId) {
            for (ARMarker marker : mMarkersManager.getMarkers()) {
                if (marker.getId().equals(markerId)) {
                    SlidingPanelLayout panel = requireView().findViewById(R.id.detail_panel);
                    getParentFragmentManager().beginTransaction()
                            .replace(R.id.detail_panel, DetailFragment.getFragment(getParentFragmentManager(), marker, panel, mConfiguration))
                            .addToBackStack(null)
                            .commit();
                    return;
                }
            }
        }

        @Override
        protected void setup(Configuration config) {
            host().setup(config);
        }

        @Override
        protected List<ARMarker> loadData() {
            return host().loadData();
        }

        @Override
        protected Location getCurrentLocation() {
            return host().getCurrentLocation();
        }

        /**
         * Round trip: the activity's openDetailPage, unless overridden, calls back into showDetail
         * here with the id alone.
         */
        @Override
        protected void openDetailPage(String markerId, String url) {
            host().openDetailPage(markerId, url);
        }

        @Override
        protected int getToolbarBackgroundColor() {
            return host().getToolbarBackgroundColor();
        }

        @Override
        protected float getToolbarTitleSize() {
            return host().getToolbarTitleSize();
        }

        @Override
        protected String getToolbarTitle() {
            return host().getToolbarTitle();
        }

        @Override
        protected int getToolbarTitleColor() {
            return host().getToolbarTitleColor();
        }

        @Override
        protected void dialogNotLocation() {
            host().dialogNotLocation();
        }

        @Override
        protected void dialogNotGyroscope(int title) {
            host().dialogNotGyroscope(title);
        }
    }
}
