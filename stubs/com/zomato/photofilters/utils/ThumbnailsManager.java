// Stand-in for the photo filter library's ThumbnailsManager: collects thumbnail items, then gives
// them back with each one's filter applied to its own copy of its image.
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailsManager {
    private static final List<ThumbnailItem> thumbs = new ArrayList<>();

    public static void clearThumbs() {
        thumbs.clear();
    }

    public static void addThumb(ThumbnailItem thumb) {
        thumbs.add(thumb);
    }

    public static List<ThumbnailItem> processThumbs(Context context) {
        List<ThumbnailItem> processed = new ArrayList<>();
        for (ThumbnailItem thumb : thumbs) {
            // Each image keeps its own size here, while the library first scales it down to its
            // thumbnail size.
            thumb.image = thumb.filter.processFilter(thumb.image.copy(Bitmap.Config.ARGB_8888, true));
            processed.add(thumb);
        }
        thumbs.clear();
        return processed;
    }
}
