// Stand-in for ScrollGalleryView's MediaInfo (com.veinhorn.scrollgalleryview), written for this app's callers.
package com.veinhorn.scrollgalleryview;

/** One gallery item. */
public class MediaInfo {
    private final MediaLoader loader;

    private MediaInfo(MediaLoader loader) {
        this.loader = loader;
    }

    public static MediaInfo mediaLoader(MediaLoader loader) {
        return new MediaInfo(loader);
    }

    public MediaLoader getLoader() {
        return loader;
    }
}
