/*
 * Shows a marker's image URLs as a grid of square thumbnails. The getFragment factory puts the
 * marker into the arguments bundle and stores the sliding panel reference as a plain field, not in
 * the bundle. onCreateView reads the marker back and, when it is present, gives its image list to
 * the inner adapter. The adapter loads each URL with Glide into a recycled or newly inflated
 * SquareImageView.
 */
package com.alrador.armodule.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.alrador.armodule.Custom.SlidingPanelLayout;
import com.alrador.armodule.Custom.SquareImageView;
import com.alrador.armodule.Models.ARMarker;
import com.alrador.armodule.R;

import java.util.List;

public class DetailPhotoFragment extends Fragment {
    private SlidingPanelLayout mSlidingPanelLayout;

    /**
     * The marker is stored as a Serializable under the key that DetailFragment defines, so both
     * fragments read the same argument.
     */
    public static DetailPhotoFragment getFragment(ARMarker arMarker, SlidingPanelLayout slidingPanelLayout) {
        DetailPhotoFragment fragment = new DetailPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DetailFragment.EXTRA_MARKER, arMarker);
        fragment.setArguments(bundle);
        fragment.mSlidingPanelLayout = slidingPanelLayout;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_gallery_fragment, container, false);
        final GridView gridView = view.findViewById(R.id.gallery_view);

        // getArguments() is non-null only when the fragment was built through getFragment; a
        // missing key gives a null marker here.
        final ARMarker marker = (ARMarker) getArguments().getSerializable(DetailFragment.EXTRA_MARKER);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // With no marker no adapter is set, and the grid stays empty.
        if (marker != null) {
            gridView.setAdapter(new ImageAdapter(getContext(), marker.getImages()));
        }

        return view;
    }

    /**
     * Wraps the marker's image list without copying it, so getCount and getItem follow whatever
     * that list holds.
     */
    private class ImageAdapter extends BaseAdapter {
        private final List<String> mImages;
        private final LayoutInflater mLayoutInflater;
        private final Context mContext;

        ImageAdapter(Context context, List<String> images) {
            mContext = context;
            mImages = images;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so the id passed to item listeners does not tell items
            // apart; use the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views came from this adapter, so the cast holds as long as the item
            // layout's root is a SquareImageView.
            SquareImageView imageView = (SquareImageView) convertView;
            if (imageView == null) {
                imageView = (SquareImageView) mLayoutInflater.inflate(R.layout.detail_gallery_item_fragment, parent, false);
            }
            String url = (String) getItem(position);
            // A Glide failure is printed and the cell is still returned, showing no image.
            try {
                Glide.with(mContext).load(url).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return imageView;
        }
    }
}
