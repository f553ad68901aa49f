// Stand-in for the photo filter library's FilterPack: a short list of named filters.
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.Arrays;
import java.util.List;

public class FilterPack {
    public static List<Filter> getFilterPack(Context context) {
        return Arrays.asList(
                new Filter("Bright", 40, 1f, 1f),
                new Filter("Dim", -40, 1f, 1f),
                new Filter("Contrast", 0, 1.5f, 1f),
                new Filter("Vivid", 0, 1.1f, 1.6f),
                new Filter("Mono", 0, 1f, 0f));
    }
}
