package com.midevex.lovecouplephotocollage;

/**
 * Attached to the photo in slot 2: selects and drags it as ImageOneTouchListener does for slot 1.
 */
public class ImageTwoTouchListener extends ImageOneTouchListener {
    public ImageTwoTouchListener() {
        // EditState.selectedImage becomes 2 when this photo is touched.
        super(2);
    }
}
