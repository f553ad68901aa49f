/*
 * Checks the editor as the launcher opens it: the default frame fills the canvas, the two photo
 * slots split the height, the four tabs and their labels show, and the filter thumbnails load.
 */
package com.midevex.lovecouplephotocollage;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.zomato.photofilters.FilterPack;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class EditorStartTest extends EditorTest {
    @Test
    public void theLauncherOpensTheEditorWithFrameSlotsTabsAndThumbnails() throws Exception {
        // frame1, a red border, covers the canvas.
        View canvas = activity.findViewById(R.id.mainlayout33);
        assertEquals(canvas.getWidth(), activity.selectedFrameView.getWidth());
        assertEquals(canvas.getHeight(), activity.selectedFrameView.getHeight());
        Bitmap frame = ((BitmapDrawable) activity.selectedFrameView.getDrawable()).getBitmap();
        assertEquals(0xffe6194b, frame.getPixel(3, frame.getHeight() / 2));

        // The slot area is the content height less a tenth of it and an eighth of the screen
        // width. With frame1, each slot gets half of that.
        int totalHeight = activity.contentHeight - activity.contentHeight / 10 - EditingActivity.screenWidth / 8;
        assertEquals(totalHeight / 2, activity.slotOne.getHeight());
        assertEquals(totalHeight / 2, activity.slotTwo.getHeight());

        for (int id : new int[]{R.id.frames, R.id.effect, R.id.text, R.id.save, R.id.txt_frames, R.id.txt_effects, R.id.txt_text, R.id.txt_save}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // Each of the four tabs is a quarter of the screen wide.
        assertEquals(EditingActivity.screenWidth / 4, activity.findViewById(R.id.save).getWidth());

        awaitThumbnails();
        // One thumbnail per filter in the pack, plus the unfiltered one at index 0.
        assertEquals(1 + FilterPack.getFilterPack(activity).size(), activity.thumbnailAdapter.getItemCount());
        // The plain thumbnail is the asset itself.
        assertEquals(0xffe07a5f, activity.thumbnails.get(0).image.getPixel(50, 50));
    }
}
