// Stand-in for ScrollGalleryView (com.veinhorn.scrollgalleryview), written for this app's callers: a pager of images over a thumbnail strip.
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A swipeable pager with one page per added item, above a strip of thumbnails; tapping a thumbnail
 * opens its page, and the current page's thumbnail is marked.
 */
public class ScrollGalleryView extends LinearLayout {
    /**
     * Keeps the items in one list that backs the pager's adapter and, in the same order, the
     * thumbnail strip, so a thumbnail's index is its page's position. Each page is a plain
     * ImageView that the item's loader fills, where the real library builds a fragment for each
     * page.
     */
    private final List<MediaInfo> media = new ArrayList<>();
    private final ViewPager viewPager;
    private final HorizontalScrollView thumbnailScroll;
    private final LinearLayout thumbnails;
    private int thumbnailSize = 100;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return media.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.FIT_CENTER);
            media.get(position).getLoader().loadMedia(getContext(), page);
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markThumbnail(position);
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        thumbnailScroll = new HorizontalScrollView(context);
        thumbnails = new LinearLayout(context);
        thumbnailScroll.addView(thumbnails);
        addView(thumbnailScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ScrollGalleryView setThumbnailSize(int size) {
        thumbnailSize = size;
        return this;
    }

    /** Whether pages may be pinched to zoom; this gallery's pages always fit the image. */
    public ScrollGalleryView setZoom(boolean zoom) {
        return this;
    }

    public ScrollGalleryView withHiddenThumbnails(boolean hidden) {
        thumbnailScroll.setVisibility(hidden ? GONE : VISIBLE);
        return this;
    }

    /** The host's fragment manager; the pages here are plain views, so none are added to it. */
    public ScrollGalleryView setFragmentManager(FragmentManager fragmentManager) {
        return this;
    }

    public ScrollGalleryView addMedia(MediaInfo info) {
        media.add(info);
        adapter.notifyDataSetChanged();
        final int position = media.size() - 1;
        ImageView thumbnail = new ImageView(getContext());
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnail.setPadding(4, 4, 4, 4);
        thumbnail.setOnClickListener(v -> viewPager.setCurrentItem(position));
        info.getLoader().loadThumbnail(getContext(), thumbnail);
        thumbnails.addView(thumbnail, new LayoutParams(thumbnailSize, thumbnailSize));
        markThumbnail(viewPager.getCurrentItem());
        return this;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
        markThumbnail(position);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private void markThumbnail(int position) {
        for (int i = 0; i < thumbnails.getChildCount(); i++) {
            View thumbnail = thumbnails.getChildAt(i);
            thumbnail.setBackgroundColor(i == position ? Color.WHITE : Color.TRANSPARENT);
            thumbnail.setSelected(i == position);
        }
    }
}
