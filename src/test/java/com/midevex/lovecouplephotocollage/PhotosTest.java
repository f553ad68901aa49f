/*
 * Covers filling the two photo slots: gallery picks answered by the test media store, a cancelled
 * chooser, a row with no path, camera capture with and without a camera app, and dragging a placed
 * photo.
 */
package com.midevex.lovecouplephotocollage;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.midevex.lovecouplephotocollage.util.EditState;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class PhotosTest extends EditorTest {
    /**
     * Unwraps the bitmap behind an ImageView and expects it to be a BitmapDrawable.
     */
    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void galleryPicksFillEachSlotAndARowWithoutPathKeepsTheSlot() throws Exception {
        activity.findViewById(R.id.imageOneLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancelimagegall).performClick();
        assertFalse(dialog.isShowing());

        pickFromGallery(1, writeImage("one.png", 40, 60, 0xff112233).getPath());
        assertEquals(0xff112233, shown(EditingActivity.userImageOne).getPixel(5, 5));

        pickFromGallery(2, writeImage("two.png", 80, 40, 0xff445566).getPath());
        assertEquals(0xff445566, shown(EditingActivity.userImageTwo).getPixel(5, 5));
        Bitmap one = shown(EditingActivity.userImageOne);

        // A null path gives a row with no file. The slot must keep the bitmap it already shows.
        pickFromGallery(1, null);
        assertSame(one, shown(EditingActivity.userImageOne));
    }

    @Test
    public void aCameraPhotoFillsTheSlotAndNoCameraAppDoesNothing() throws Exception {
        activity.findViewById(R.id.imageTwoLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.OpenCamera).performClick();
        // With no activity answering ACTION_IMAGE_CAPTURE, the camera option starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        ComponentName camera = new ComponentName("org.example.camera", "org.example.camera.Capture");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers a camera activity with a filter for the capture action and the default
        // category. Implicit intents are resolved against that category.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, filter);
        activity.findViewById(R.id.imageTwoLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.OpenCamera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a content URI under the app's own provider authority.
        assertEquals("com.midevex.lovecouplephotocollage.provider", output.getAuthority());

        // Plays the camera's part by writing a picture under cameraFile2's name before the result
        // comes back.
        writeImage(EditingActivity.cameraFile2.getName(), 30, 30, 0xff778899);
        // The result carries no data intent, so the editor has to locate the picture from the
        // output it chose.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        // Robolectric's media store answers getBitmap with a blank picture of its own, not the file's.
        assertNotNull(activity.imageTwoBitmap);
        assertSame(activity.imageTwoBitmap, shown(EditingActivity.userImageTwo));
    }

    @Test
    public void draggingAPhotoMovesAndSelectsIt() throws Exception {
        pickFromGallery(2, writeImage("two.png", 40, 40, 0xff445566).getPath());
        ImageView photo = EditingActivity.userImageTwo;
        touch(photo, MotionEvent.ACTION_DOWN, 10, 10, 0);
        touch(photo, MotionEvent.ACTION_MOVE, 25, 40, 10);
        touch(photo, MotionEvent.ACTION_UP, 25, 40, 20);
        assertEquals(2, EditState.selectedImage);
        // The move from (10, 10) to (25, 40) shifts the photo by 15 and 30 from a start
        // translation of zero. The down event selects slot 2.
        assertEquals(15f, photo.getTranslationX(), 0f);
        assertEquals(30f, photo.getTranslationY(), 0f);
    }
}
