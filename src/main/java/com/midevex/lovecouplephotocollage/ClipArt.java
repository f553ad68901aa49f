package com.midevex.lovecouplephotocollage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.midevex.lovecouplephotocollage.util.EditState;

/**
 * A text sticker on the canvas: its bitmap in an ImageView, with a selection frame around it. A
 * touch selects it and closes the option panel, a drag moves it, and a double tap opens it in the
 * text panel, where OK replaces its bitmap and TextItem. Its id is its index in textItems.
 */
public class ClipArt extends RelativeLayout {
    // The selected sticker's image, or null when none is selected.
    public static ImageView activeImage;
    // The selected sticker's frame, or the last one selected.
    public static View selectionFrame;

    private final ImageView image;
    private final View frame;
    /**
     * Slot 0 lets a sticker be dragged without changing EditState.selectedImage, which only tracks
     * photos.
     */
    private final ImageOneTouchListener drag = new ImageOneTouchListener(0);
    /**
     * -1 means no first tap is waiting. It is reset after a double tap, so a third quick tap
     * starts a new pair instead of opening the panel again.
     */
    private long lastTapTime = -1;

    public ClipArt(Context context, Bitmap bitmap) {
        super(context);
        image = new ImageView(context);
        // The frame's ALIGN rules below need an id to anchor to.
        image.setId(View.generateViewId());
        image.setImageBitmap(bitmap);
        // The frame spans the image's bounds, padding included, so its 3-pixel stroke falls in
        // this padding and not on the bitmap.
        image.setPadding(8, 8, 8, 8);
        addView(image, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        frame = new View(context);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(3, Color.parseColor("#ea5e69"));
        frame.setBackground(border);
        frame.setVisibility(INVISIBLE);
        LayoutParams frameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // All four edges are pinned to the image, so the frame takes exactly the image's size.
        frameParams.addRule(ALIGN_LEFT, image.getId());
        frameParams.addRule(ALIGN_TOP, image.getId());
        frameParams.addRule(ALIGN_RIGHT, image.getId());
        frameParams.addRule(ALIGN_BOTTOM, image.getId());
        addView(frame, frameParams);
    }

    /**
     * Hides the selection of every sticker on the canvas.
     */
    public static void disableAll() {
        // Photos and other views on the canvas are skipped; only stickers have frames here.
        for (int i = 0; i < EditingActivity.canvasLayout.getChildCount(); i++) {
            View child = EditingActivity.canvasLayout.getChildAt(i);
            if (child instanceof ClipArt) {
                ((ClipArt) child).frame.setVisibility(INVISIBLE);
            }
        }
        activeImage = null;
    }

    private void markSelected() {
        // Clearing every sticker first leaves exactly one frame visible. It also nulls
        // activeImage, which is set again just below.
        disableAll();
        frame.setVisibility(VISIBLE);
        activeImage = image;
        selectionFrame = frame;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            long time = event.getEventTime();
            // Event times are uptime milliseconds, so the gap is compared directly with the
            // double-tap timeout.
            if (lastTapTime >= 0 && time - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                lastTapTime = -1;
                openForEditing();
            } else {
                lastTapTime = time;
                EditingActivity.optionLayout.setVisibility(GONE);
                EditingActivity.changeOptionLayout();
                markSelected();
            }
        }
        // Every event, the double tap's included, reaches the drag listener. It always returns
        // true, so this view keeps receiving the rest of the gesture.
        return drag.onTouch(this, event);
    }

    /**
     * Opens the text panel as the Text tab does, then keeps this sticker selected and leaves the
     * panel in edit mode, so that OK goes through EditingActivity.updateSelectedText.
     */
    private void openForEditing() {
        EditingActivity.changeLayoutFlag();
        ((EditingActivity) EditingActivity.appContext).openTexteffect(this);
        markSelected();
        // With false, OK updates the sticker at selectedTextIndex instead of adding a new one.
        EditState.newTextMode = false;
        EditState.selectedTextIndex = getId();
    }
}
