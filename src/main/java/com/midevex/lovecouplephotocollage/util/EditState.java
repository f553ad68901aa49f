package com.midevex.lovecouplephotocollage.util;

/**
 * The editor's shared selection state.
 */
public class EditState {
    // 0 when no photo is selected, else 1 or 2 for the slot whose photo the filters change.
    public static int selectedImage;
    // The index in EditingActivity.textItems of the sticker opened for editing.
    public static int selectedTextIndex;
    // true while the text panel adds a new sticker, false while it edits the selected one.
    public static boolean newTextMode;
}
