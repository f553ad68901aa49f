// Stand-in for the photo filter library's Filter: a named change of brightness, contrast and
// saturation, worked out in Java on the bitmap's pixels.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class Filter {
    private final String name;
    private final int brightness;
    private final float contrast;
    private final float saturation;

    /**
     * brightness is added to each channel, contrast scales each channel's distance from 128 and
     * saturation scales each channel's distance from the pixel's luminance; 0, 1 and 1 change
     * nothing.
     */
    public Filter(String name, int brightness, float contrast, float saturation) {
        this.name = name;
        this.brightness = brightness;
        this.contrast = contrast;
        this.saturation = saturation;
    }

    public String getName() {
        return name;
    }

    /**
     * Applies the filter to the pixels of bitmap, which must be mutable, and returns it.
     */
    public Bitmap processFilter(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float r = (((p >> 16) & 0xff) - 128) * contrast + 128 + brightness;
            float g = (((p >> 8) & 0xff) - 128) * contrast + 128 + brightness;
            float b = ((p & 0xff) - 128) * contrast + 128 + brightness;
            float luminance = 0.299f * r + 0.587f * g + 0.114f * b;
            pixels[i] = (p & 0xff000000)
                    | clamp(luminance + (r - luminance) * saturation) << 16
                    | clamp(luminance + (g - luminance) * saturation) << 8
                    | clamp(luminance + (b - luminance) * saturation);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
