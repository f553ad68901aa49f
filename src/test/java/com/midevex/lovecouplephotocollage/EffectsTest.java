/*
 * Exercises the filter thumbnails on slot 1. A tap before any photo is picked only shows a toast
 * and leaves the placeholder. After a pick, each filter starts from the unfiltered photo, so
 * results do not compound.
 */
package com.midevex.lovecouplephotocollage;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class EffectsTest extends EditorTest {
    /**
     * Scrolls first because the RecyclerView holds view holders only for laid-out positions.
     * Without that, findViewHolderForAdapterPosition can return null.
     */
    void tapThumbnail(String name) {
        for (int i = 0; i < activity.thumbnails.size(); i++) {
            if (name.equals(activity.thumbnails.get(i).filterName)) {
                activity.effectRecycler.scrollToPosition(i);
                idle();
                activity.effectRecycler.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no thumbnail " + name);
    }

    int photoPixel() {
        return ((BitmapDrawable) EditingActivity.userImageOne.getDrawable()).getBitmap().getPixel(3, 3);
    }

    @Test
    public void aFilterChangesTheSelectedPhotoFromItsUnfilteredCopy() throws Exception {
        awaitThumbnails();
        activity.findViewById(R.id.effect).performClick();
        idle();
        Drawable placeholder = EditingActivity.userImageOne.getDrawable();
        tapThumbnail("Bright");
        assertEquals("please select images", ShadowToast.getTextOfLatestToast());
        assertSame(placeholder, EditingActivity.userImageOne.getDrawable());
        activity.findViewById(R.id.effect).performClick();

        pickFromGallery(1, writeImage("one.png", 30, 30, 0xff406080).getPath());
        activity.findViewById(R.id.effect).performClick();
        idle();
        tapThumbnail("Bright");
        // Bright raises each channel of 0x406080 by 0x28: 0x40 to 0x68, 0x60 to 0x88, 0x80 to
        // 0xA8.
        assertEquals(0xff6888a8, photoPixel());
        // Each channel's distance from 128 grows by half.
        tapThumbnail("Contrast");
        // 0x40 lies 64 below 128 and moves to 32, or 0x20. 0x60 moves to 80, or 0x50. 0x80 stays
        // where it is.
        assertEquals(0xff205080, photoPixel());
        // The luminance of the unfiltered 0x406080, not of the last result.
        tapThumbnail("Mono");
        assertEquals(0xff5a5a5a, photoPixel());
        tapThumbnail(activity.getString(R.string.app_name));
        // The thumbnail named after the app is the plain one and brings back the original colour.
        assertEquals(0xff406080, photoPixel());
    }
}
