// Stand-in for the photo filter library's ThumbnailItem. An item given no filter keeps one that
// changes nothing, so the plain thumbnail gives a photo back as it is.
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public Bitmap image;
    public Filter filter = new Filter(null, 0, 1f, 1f);
    public String filterName;
}
