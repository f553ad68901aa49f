package com.midevex.lovecouplephotocollage;

import android.view.MotionEvent;
import android.view.View;

import com.midevex.lovecouplephotocollage.util.EditState;

/**
 * Attached to the photo in slot 1: a touch selects the photo for the filters, and a drag moves it
 * within its slot. ImageTwoTouchListener does the same for slot 2, and ClipArt drags its stickers
 * with slot 0, which selects no photo.
 */
public class ImageOneTouchListener implements View.OnTouchListener {
    private final int slot;
    private float downX, downY, startX, startY;

    public ImageOneTouchListener() {
        this(1);
    }

    ImageOneTouchListener(int slot) {
        this.slot = slot;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (slot != 0) {
                    EditState.selectedImage = slot;
                }
                // Raw coordinates are screen-based, so they do not shift as the view moves under
                // the finger. View-local ones would feed the movement back into itself.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = view.getTranslationX();
                startY = view.getTranslationY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from the down point. For example, a down at 10,10 then a
                // move to 25,40 from no translation gives 15,30.
                view.setTranslationX(startX + event.getRawX() - downX);
                view.setTranslationY(startY + event.getRawY() - downY);
                break;
        }
        // True claims the gesture, so MOVE events keep arriving.
        return true;
    }
}
