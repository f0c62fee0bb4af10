/*
 * Builds the detail screen for one marker: a header with icon and title above a view pager whose
 * pages depend on which marker data is present. onCreateView reads the marker and configuration
 * from the arguments set by getFragment and assembles the page list. It adds info when there is a
 * description, photos when there are images, contacts when any contact field is non-empty, and a
 * map in every case. It then binds a pager adapter over that list, links the tab strip to the
 * pager and passes the sliding panel on to the info, photo and contacts pages.
 */
package com.alrador.armodule.Fragments;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.alrador.armodule.Configuration;
import com.alrador.armodule.Custom.SlidingPanelLayout;
import com.alrador.armodule.Custom.SlidingTabLayout;
import com.alrador.armodule.Models.ARMarker;
import com.alrador.armodule.R;
import com.alrador.armodule.Utilities.Util;

import java.util.ArrayList;
import java.util.List;

public class DetailFragment extends Fragment {
    /**
     * These argument keys are shared by the child detail fragments, which read the marker and
     * configuration under the same names.
     */
    public static final String EXTRA_MARKER = "TITLE_EXTRA";
    public static final String EXTRA_CONFIGURATION = "CONFIGURATION_EXTRA";

    /**
     * Pages in display order. The pager adapter reads this list directly, so it must be complete
     * before the adapter is set.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private FragmentManager mFragmentManager;
    private SlidingPanelLayout mSlidingPanel;
    private Configuration mConfiguration;

    /**
     * The manager and panel are kept in fields. Only the marker and configuration go into the
     * arguments.
     */
    public static DetailFragment getFragment(FragmentManager fragmentManager, ARMarker selectMarker, SlidingPanelLayout slidingPanel, Configuration configuration) {
        DetailFragment detailFragment = new DetailFragment();
        detailFragment.mFragmentManager = fragmentManager;
        detailFragment.mSlidingPanel = slidingPanel;

        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_MARKER, selectMarker);
        bundle.putSerializable(EXTRA_CONFIGURATION, configuration);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.detail_fragment, container, false);
        mConfiguration = (Configuration) getArguments().getSerializable(EXTRA_CONFIGURATION);

        // A failure while setting the background colour is caught and printed, so the rest of the
        // view still builds.
        try{
            rootView.setBackgroundColor(mConfiguration.getDetailPageColor());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 1. Get and save fragments
        final ARMarker marker = (ARMarker) getArguments().getSerializable(EXTRA_MARKER);
        //if there is an active marker, set up its views
        if (marker != null) {
            // A view created again, back from the back stack, builds its pages afresh.
            mFragmentList.clear();
            if (marker.getDescription() != null) {
                DetailInfoFragment detailInfoFragment = DetailInfoFragment.getFragment(marker, mSlidingPanel);
                mFragmentList.add(detailInfoFragment);
            }
            // The photos page is added only when the image list is non-empty, and getImages must
            // not return null here.
            if (!marker.getImages().isEmpty()) {
                DetailPhotoFragment detailPhotoFragment = DetailPhotoFragment.getFragment(marker, mSlidingPanel);
                mFragmentList.add(detailPhotoFragment);
            }
            // Any one non-empty contact field adds the contacts page. Each getter is dereferenced
            // directly, so each must return a non-null string.
            if (!marker.getAddress().isEmpty() || !marker.getUrl().isEmpty() || !marker.getEmail().isEmpty() || !marker.getPhone().isEmpty() || !marker.getOpening().isEmpty() || !marker.getClose().isEmpty()) {
                DetailContactsFragment detailContactsFragment = DetailContactsFragment.getFragment(marker, mSlidingPanel, mConfiguration);
                mFragmentList.add(detailContactsFragment);
            }
            // The map page is added for every marker, so the pager always has at least one page.
            DetailMapFragment detailMapFragment = DetailMapFragment.getFragment(marker);
            mFragmentList.add(detailMapFragment);

            // 2. Set adapter view for displaying fragment
            CollectionPagerAdapter mCollectionPagerAdapter = new CollectionPagerAdapter(getChildFragmentManager());
            final ViewPager pager = rootView.findViewById(R.id.pager_view);
            pager.setAdapter(mCollectionPagerAdapter);

            // 3. Set adapter view for displaying the sections
            SlidingTabLayout slidingTabStrip = rootView.findViewById(R.id.pager_title_strip);
            // The strip is linked only after pager.setAdapter, so the pager already holds its
            // pages when the strip receives it.
            slidingTabStrip.setDistributeEvenly(true);
            slidingTabStrip.setViewPager(pager);

            try {
                TextView collapseBtn;
                ImageView poiIcon = rootView.findViewById(R.id.poi_icon);
                // Without an icon URL the configured default icon is used. In both cases the
                // SRC_IN filter below tints it with the title colour.
                if (marker.getIcon() != null) {
                    Glide.with(getContext()).load(marker.getIcon()).into(poiIcon);
                } else {
                    poiIcon.setImageResource(mConfiguration.getDefaultIcon());
                }
                poiIcon.setColorFilter(new PorterDuffColorFilter(mConfiguration.getDetailTitleColor(), PorterDuff.Mode.SRC_IN));
                TextView poiTitle = rootView.findViewById(R.id.poi_title);
                poiTitle.setTextColor(mConfiguration.getDetailTitleColor());
                collapseBtn = rootView.findViewById(R.id.collapse_btn);
                collapseBtn.setTextColor(mConfiguration.getDetailTitleColor());
                collapseBtn.setTypeface(Util.smiityFont(getContext()));
                poiTitle.setText(marker.getTitle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rootView;
    }

    private class CollectionPagerAdapter extends FragmentStatePagerAdapter {

        CollectionPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance from the list instead of creating one, so page i is
            // always mFragmentList entry i.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            getItem(position);
            return "";
        }
    }
}
