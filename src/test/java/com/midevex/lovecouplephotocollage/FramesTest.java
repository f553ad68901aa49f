/*
 * Drives the Frames tab. Opening it shows the twenty-frame gallery. Tapping the fifth frame swaps
 * the frame image, resizes both slots and hides the panel. After that, the tab toggles the
 * gallery.
 */
package com.midevex.lovecouplephotocollage;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FramesTest extends EditorTest {
    @Test
    public void aTapInTheFrameGalleryShowsThatFrameAndLaysTheSlotsOut() {
        View framesTab = activity.findViewById(R.id.frames);
        framesTab.performClick();
        idle();
        assertEquals(View.VISIBLE, EditingActivity.optionLayout.getVisibility());
        assertEquals(20, activity.frameGallery.getAdapter().getItemCount());

        // getChildAt(4) is the fifth laid-out cell, which is position 4 while the list is
        // unscrolled.
        tap(activity.frameGallery, activity.frameGallery.getChildAt(4));
        // frame5, an orange border, with the two slots at a third and a half of it.
        Bitmap frame = ((BitmapDrawable) activity.selectedFrameView.getDrawable()).getBitmap();
        assertEquals(0xfff58231, frame.getPixel(3, frame.getHeight() / 2));
        int totalHeight = activity.contentHeight - activity.contentHeight / 10 - EditingActivity.screenWidth / 8;
        assertEquals(totalHeight / 3, activity.slotTwo.getHeight());
        // Integer division comes first. With totalHeight 1500, slot two gets 500 and slot one gets
        // (int)(500 * 1.5) = 750.
        assertEquals((int) (totalHeight / 3 * 1.5), activity.slotOne.getHeight());
        assertEquals(View.GONE, EditingActivity.optionLayout.getVisibility());

        framesTab.performClick();
        assertEquals(View.VISIBLE, activity.frameGallery.getVisibility());
        framesTab.performClick();
        assertEquals(View.GONE, activity.frameGallery.getVisibility());
    }
}
