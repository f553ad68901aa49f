package com.midevex.lovecouplephotocollage.colorPicker;

import android.content.Context;

import com.midevex.lovecouplephotocollage.FrameAdapter;

/**
 * The text panel's colour swatches: one item an icon, shown as FrameAdapter shows frames, at a
 * swatch's size.
 */
public class ColorAdapter extends FrameAdapter {
    public ColorAdapter(Context context, int[] icons, int width, int height) {
        // The base constructor sizes items from the screen as frames are. They are then resized to
        // a tenth of the width and an eighteenth of the height before any holder exists, e.g. 108
        // by 106 on 1080 by 1920.
        super(context, icons, height, width);
        itemWidth = width / 10;
        itemHeight = height / 18;
    }
}
