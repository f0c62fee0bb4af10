/*
 * Shows a marker's description as HTML in a web view and gives that web view to the sliding panel
 * as its scrollable view. The marker comes from the arguments set by getFragment, while the panel
 * is kept in a field because it cannot go in the bundle.
 */
package com.alrador.armodule.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.alrador.armodule.Custom.SlidingPanelLayout;
import com.alrador.armodule.Models.ARMarker;
import com.alrador.armodule.R;

public class DetailInfoFragment extends Fragment {
    private SlidingPanelLayout mSlidingPanelLayout;

    public static DetailInfoFragment getFragment(ARMarker marker, SlidingPanelLayout slidingPanelLayout) {
        DetailInfoFragment detailInfoFragment = new DetailInfoFragment();
        detailInfoFragment.mSlidingPanelLayout = slidingPanelLayout;
        Bundle bundle = new Bundle();
        bundle.putSerializable(DetailFragment.EXTRA_MARKER, marker);
        detailInfoFragment.setArguments(bundle);
        return detailInfoFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.detail_info_fragment, container, false);
        WebView descriptionTxt = rootView.findViewById(R.id.description_text);

        final WebSettings webSettings = descriptionTxt.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Sets the web view's default font size, with JavaScript enabled for the loaded
        // description.
        webSettings.setDefaultFontSize(14);

        // The panel is set by getFragment only; a fragment the framework recreates has none.
        if (mSlidingPanelLayout != null) mSlidingPanelLayout.setScrollableView(descriptionTxt);
        ARMarker marker = (ARMarker) getArguments().getSerializable(DetailFragment.EXTRA_MARKER);
        if (marker != null) {
            // The description is inserted unescaped inside a font tag that sets grey text, so any
            // markup in it is rendered. A null description shows as the text "null".
            descriptionTxt.loadData("<font color='#595959'>" + marker.getDescription() + "</font>", "text/html; charset=utf-8", "utf-8");
        }

        return rootView;
    }
}
