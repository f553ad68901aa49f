/*
 * Robolectric tests of the editor's save flow and its back button, run on the activity that
 * EditorTest provides. save() reports a dialog only when the click left a new one showing, and
 * finalScreen() takes the latest started intent and checks that it targets FinalScreenActivity.
 * Together the tests cover the written JPEG and how it is registered, a write that fails, the
 * rating dialog on the third, sixth and ninth saves, the never_show preference, saving offline,
 * and the exit dialog.
 */
package com.midevex.lovecouplephotocollage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SavingTest extends EditorTest {
    /** Presses Save and returns the dialog it opened, or null when it went on to the final screen. */
    Dialog save() {
        // The latest dialog is taken before the click so that one left over from an earlier save
        // is not mistaken for a new one; the identity check below needs it.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.save).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a different, non-null dialog that is still showing counts. On the first save the
        // latest dialog is unchanged, so the result is null; on the third it is the rating dialog.
        return dialog != before && dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The activity started last, checked to be the final screen. */
    Intent finalScreen() {
        // The intent is popped from the shadow's record, so each call takes one start away and a
        // later call sees an older one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // If nothing was started, intent is null and this line throws instead of failing the
        // assertion.
        assertEquals(FinalScreenActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void saveWritesTheCollageAndTheFinalScreenShowsIt() throws Exception {
        // 0xff2040c0 has red 0x20, green 0x40 and blue 0xc0, which is what the pixel check below
        // looks for.
        pickFromGallery(1, writeImage("one.png", 60, 60, 0xff2040c0).getPath());
        addSticker("Saved");
        // Null means the first save opens no dialog.
        assertNull(save());

        File saved = activity.savedFile;
        assertEquals(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)), saved.getParentFile());
        // A name such as Image-123456_654321.jpg matches; any other prefix, digit count or
        // extension fails.
        assertTrue(saved.getName().matches("Image-\\d{6}_\\d{6}\\.jpg"));
        Bitmap collage = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(EditingActivity.screenWidth, collage.getWidth());
        assertEquals(EditingActivity.screenHeight, collage.getHeight());
        // Slot 1's photo shows in the JPEG, give or take its loss.
        int pixel = collage.getPixel(EditingActivity.screenWidth / 3, activity.slotOne.getHeight() / 3);
        // Each channel may be off by up to 11 for JPEG loss: a blue of 185 passes (192 - 185 = 7),
        // while 180 fails (12).
        assertTrue(Math.abs(Color.blue(pixel) - 0xc0) < 12 && Math.abs(Color.red(pixel) - 0x20) < 12);
        assertEquals("Image saved successfully", ShadowToast.getTextOfLatestToast());
        // The first row in MediaStoreProvider.inserted must carry the file's path in its DATA
        // column.
        assertEquals(saved.getPath(), MediaStoreProvider.inserted.get(0).getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));

        Intent intent = finalScreen();
        assertEquals(saved.getPath(), intent.getStringExtra("final_image_path"));
        // The final screen is built from the very intent the editor sent, so it loads the path
        // given in final_image_path.
        FinalScreenActivity screen = Robolectric.buildActivity(FinalScreenActivity.class, intent).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.finalImage)).getDrawable()).getBitmap();
        assertEquals(EditingActivity.screenWidth, shown.getWidth());
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndBringsTheToolbarsBack() throws Exception {
        // A file stands where the app's folder goes, so the collage has nowhere to be written.
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        // Both calls must return true: delete() needs the folder to exist and to be empty, and
        // createNewFile() then puts a plain file at that path.
        assertTrue(folder.delete() && folder.createNewFile());
        assertNull(save());
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.bottomLayout.getVisibility());
        // A failed save starts no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void onlineEveryThirdSaveAsksForARating() {
        addSticker("Not a save");
        // The first two saves give null; the third must return the dialog, or the next line
        // throws.
        assertNull(save());
        assertNull(save());
        Dialog rate = save();
        rate.findViewById(R.id.ivClose).performClick();
        assertFalse(rate.isShowing());
        // Closing the dialog still goes on to the final screen.
        finalScreen();

        save();
        save();
        // Saves four to six: the count carries on after a dismissed dialog, so the sixth asks
        // again.
        rate = save();
        rate.findViewById(R.id.tvWillDoLater).performClick();
        assertFalse(rate.isShowing());

        save();
        save();
        rate = save();
        rate.findViewById(R.id.ivRateUs).performClick();
        assertFalse(rate.isShowing());
        // Rate us must start a view intent for this package's store details page.
        assertEquals("market://details?id=com.midevex.lovecouplephotocollage", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void neverShowStopsTheRatingAndOfflineGoesStraightOn() throws Exception {
        save();
        save();
        // Never show is tapped on the third save's dialog, and it stores never_show as true in the
        // private preferences named after the package.
        save().findViewById(R.id.tvNeverShow).performClick();
        assertTrue(activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getBoolean("never_show", false));
        save();
        save();
        // The sixth save, which would otherwise ask, now goes straight on.
        assertNull(save());

        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        // Clearing the preferences removes never_show, so only the missing network can stop the
        // rating; commit() writes them before the activity is launched again.
        activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit().clear().commit();
        activity = launch();
        for (int i = 0; i < 3; i++) {
            // All three saves, including the third, which would ask when online, go straight to
            // the final screen.
            assertNull(save());
            finalScreen();
        }
    }

    @Test
    public void backDeletesTheCameraFileAndAsksBeforeLeaving() throws Exception {
        // createNewFile() returns false if the file already exists, so the camera file must be
        // absent at the start.
        assertTrue(EditingActivity.cameraFile.createNewFile());
        activity.onBackPressed();
        // Back deletes the camera file before the exit dialog appears.
        assertFalse(EditingActivity.cameraFile.exists());
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit?", ((TextView) exit.findViewById(R.id.txt_title)).getText().toString());
        exit.findViewById(R.id.btn_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        // A second back press builds a new dialog rather than showing the cancelled one again.
        assertNotSame(exit, again);
        again.findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
    }
}
