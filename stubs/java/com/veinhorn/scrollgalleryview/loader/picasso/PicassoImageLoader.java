// Stand-in for ScrollGalleryView's picasso-loader (com.veinhorn.scrollgalleryview.loader.picasso); it loads through Glide, which the app carries (Picasso's support-library parts aren't served).
package com.veinhorn.scrollgalleryview.loader.picasso;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.veinhorn.scrollgalleryview.MediaLoader;

/** Loads an image URL into the gallery page, fitted, and into its thumbnail, cropped square. */
public class PicassoImageLoader implements MediaLoader {
    private final String url;

    public PicassoImageLoader(String url) {
        this.url = url;
    }

    @Override
    public void loadMedia(Context context, ImageView imageView) {
        Glide.with(context).load(url).fitCenter().into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, ImageView thumbnailView) {
        Glide.with(context).load(url).centerCrop().into(thumbnailView);
    }
}
