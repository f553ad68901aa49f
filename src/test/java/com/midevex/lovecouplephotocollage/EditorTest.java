package com.midevex.lovecouplephotocollage;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.midevex.lovecouplephotocollage.util.EditState;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the editor as the launcher does, and plays the parts of the phone's own: the media store
 * that the gallery picks from and the collage is added to, and the user's touches.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EditorTest {
    EditingActivity activity;

    @Before
    public void start() throws Exception {
        // The editor keeps this state in statics, which outlive an activity; each test starts anew.
        EditingActivity.textItems.clear();
        EditingActivity.changeLayoutFlag();
        EditState.selectedImage = 0;
        // Registered before launch, so the editor's media store queries and inserts during
        // onCreate already reach MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        activity = launch();
    }

    static EditingActivity launch() throws Exception {
        // The launch intent is read from the manifest, so the test starts whatever the launcher
        // starts. The cast below fails unless that is the editor.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.midevex.lovecouplephotocollage");
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        EditingActivity editor = (EditingActivity) Robolectric.buildActivity(launcher, intent).setup().get();
        // setup runs the activity up to resume. Idling then runs the work it posted to the main
        // looper.
        idle();
        return editor;
    }

    /** Waits for the thumbnails that onCreate builds in the background. */
    void awaitThumbnails() throws InterruptedException {
        // This tries up to 200 times, 50 ms apart, about ten seconds in all. It then returns even
        // when no thumbnails came, leaving the failure to the assertions.
        for (int i = 0; i < 200 && activity.thumbnailAdapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    static void idle() {
        // Runs everything queued on the main looper, including results posted from background
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File writeImage(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Written where the gallery row's DATA path is expected to point.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so exact pixel colours survive for the assertions. The quality of
            // 100 does not affect PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps slot 1 or 2, chooses Gallery, and answers the pick with a media store row naming path. */
    void pickFromGallery(int slot, String path) {
        activity.findViewById(slot == 1 ? R.id.imageOneLayout : R.id.imageTwoLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.OpenGallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // This must be set before the result arrives, because the editor queries the provider on
        // receiving it. A null path models a row with no file path.
        MediaStoreProvider.path = path;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
    }

    /** Opens the Text tab, types text and presses OK. */
    void addSticker(String text) {
        activity.openTexteffect(null);
        ((TextView) activity.findViewById(R.id.userText)).setText(text);
        activity.findViewById(R.id.textOk).performClick();
    }

    static void touch(View view, int action, float x, float y, long time) {
        // The down time and event time are the same. The coordinates are relative to the view the
        // event is dispatched to.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Taps the centre of view inside parent, as a finger would. */
    static void tap(View parent, View view) {
        // getLeft and getTop are in the parent's coordinates, so the event goes to the parent,
        // which finds the child under the point.
        float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        touch(parent, MotionEvent.ACTION_DOWN, x, y, time);
        // Up comes 50 ms after down, short enough to count as a tap and not a long press.
        touch(parent, MotionEvent.ACTION_UP, x, y, time + 50);
        idle();
    }

    /** The media store as the gallery app leaves it: one row naming path, and the rows inserted. */
    public static class MediaStoreProvider extends ContentProvider {
        static String path;
        static final List<ContentValues> inserted = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // inserted is static, so each test's provider must start with it empty.
            inserted.clear();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            // The row count becomes the new id, so the first insert returns the uri with 1
            // appended.
            return Uri.withAppendedPath(uri, String.valueOf(inserted.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
