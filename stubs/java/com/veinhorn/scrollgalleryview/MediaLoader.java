// Stand-in for ScrollGalleryView's media loader (com.veinhorn.scrollgalleryview), written for this app's callers.
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.widget.ImageView;

/** Puts one gallery item's image into a page or a thumbnail. */
public interface MediaLoader {
    void loadMedia(Context context, ImageView imageView);

    void loadThumbnail(Context context, ImageView thumbnailView);
}
