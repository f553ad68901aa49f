/*
 * Robolectric tests of the text panel and the text stickers it places on the static canvasLayout.
 * stickers() gathers the ClipArt children in child order and picture() takes the bitmap drawn for
 * one, so that tests can count stickers and compare their widths. The tests cover adding a sticker
 * in a chosen face, style and colour, the colour picker behind the first swatch, editing a sticker
 * in place after a double tap, and dragging and deselecting a sticker.
 */
package com.midevex.lovecouplephotocollage;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.midevex.lovecouplephotocollage.colorPicker.ColorPickerDialog;
import com.midevex.lovecouplephotocollage.util.EditState;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class TextStickersTest extends EditorTest {
    List<ClipArt> stickers() {
        List<ClipArt> stickers = new ArrayList<>();
        // Views on the canvas that are not ClipArt are skipped, so an index here counts only
        // stickers, in child order.
        for (int i = 0; i < EditingActivity.canvasLayout.getChildCount(); i++) {
            if (EditingActivity.canvasLayout.getChildAt(i) instanceof ClipArt) {
                stickers.add((ClipArt) EditingActivity.canvasLayout.getChildAt(i));
            }
        }
        return stickers;
    }

    static Bitmap picture(ClipArt sticker) {
        // The sticker's first child must be an ImageView holding a BitmapDrawable, or a cast
        // fails.
        return ((BitmapDrawable) ((ImageView) sticker.getChildAt(0)).getDrawable()).getBitmap();
    }

    @Test
    public void okAddsATextStickerInTheChosenFaceStyleAndColour() {
        activity.findViewById(R.id.text).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.textLayout.getVisibility());
        ((TextView) activity.findViewById(R.id.userText)).setText("Hello");
        ((Spinner) activity.findViewById(R.id.textfontstyle)).setSelection(5);
        ((Spinner) activity.findViewById(R.id.textfontstyleboldoritealic)).setSelection(1);
        idle();
        // Swatch 3 must give 0xff489ebf, which is checked below.
        tap(activity.colorList, activity.colorList.getChildAt(3));
        activity.findViewById(R.id.textOk).performClick();

        assertEquals(1, stickers().size());
        TextItem item = EditingActivity.textItems.get(0);
        assertEquals("Hello", item.text);
        assertEquals(0xff489ebf, item.color);
        // Entry 1 of the style spinner must give a bold typeface.
        assertTrue(item.typeface.isBold());
        assertEquals(5, EditingActivity.fontIndex);
        assertEquals(View.GONE, activity.textLayout.getVisibility());

        // An empty entry is expected to draw the default sample text, so its width must match a
        // bitmap made from R.string.textstyltext.
        addSticker("");
        assertEquals(2, stickers().size());
        Bitmap byDefault = activity.textAsBitmap(activity.getString(R.string.textstyltext), activity.textColor, activity.userTextView.getTypeface());
        assertEquals(byDefault.getWidth(), picture(stickers().get(1)).getWidth());
    }

    @Test
    public void theFirstSwatchOpensTheColourPicker() {
        // Opened, closed and opened again, the panel still opens one picker a tap.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.text).performClick();
        }
        idle();
        tap(activity.colorList, activity.colorList.getChildAt(0));
        // The dialogs shown during the test must number exactly one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ColorPickerDialog);
        // The picker's layout is the first child of the dialog's content: child 1 sets red, child
        // 3 sets the lowest byte and child 4 confirms.
        ViewGroup picker = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        SeekBar red = (SeekBar) picker.getChildAt(1);
        // It starts from the text colour, black.
        assertEquals(0, red.getProgress());
        red.setProgress(0x12);
        ((SeekBar) picker.getChildAt(3)).setProgress(0x56);
        picker.getChildAt(4).performClick();
        assertFalse(dialog.isShowing());
        // With red 0x12, green left at 0 and the lowest byte 0x56, the colour comes out as
        // 0xff120056, fully opaque.
        assertEquals(0xff120056, activity.textColor);
        assertEquals(0xff120056, activity.userTextView.getCurrentTextColor());
    }

    @Test
    public void aStickerOpenedForEditingIsChangedInPlace() {
        addSticker("First");
        addSticker("Second");
        ClipArt first = stickers().get(0);
        Bitmap before = picture(first);
        // The press, release and second press at 1000, 1050 and 1150 ms make a double tap, which
        // opens the sticker for editing.
        touch(first, MotionEvent.ACTION_DOWN, 5, 5, 1000);
        touch(first, MotionEvent.ACTION_UP, 5, 5, 1050);
        touch(first, MotionEvent.ACTION_DOWN, 5, 5, 1150);
        idle();
        assertEquals(View.VISIBLE, activity.textLayout.getVisibility());
        // newTextMode false marks the panel as editing an existing sticker, not adding one.
        assertFalse(EditState.newTextMode);

        activity.userTextView.setText("First, longer");
        activity.findViewById(R.id.textOk).performClick();
        assertEquals(2, stickers().size());
        // Both counts stay at 2 and the order is kept, so the first item is replaced in place, not
        // added again.
        assertEquals(2, EditingActivity.textItems.size());
        assertEquals("First, longer", EditingActivity.textItems.get(0).text);
        assertEquals("Second", EditingActivity.textItems.get(1).text);
        // The longer text must redraw a wider bitmap.
        assertTrue(picture(first).getWidth() > before.getWidth());
    }

    @Test
    public void aStickerIsSelectedDraggedAndDeselectedByATab() {
        addSticker("Drag me");
        ClipArt sticker = stickers().get(0);
        touch(sticker, MotionEvent.ACTION_DOWN, 5, 5, 1000);
        touch(sticker, MotionEvent.ACTION_MOVE, 45, 25, 1400);
        // The drag from (5, 5) to (45, 25) moves the sticker by 40 and 20, as the translations
        // below check.
        touch(sticker, MotionEvent.ACTION_UP, 45, 25, 1500);
        assertSame(sticker.getChildAt(0), ClipArt.activeImage);
        assertEquals(View.VISIBLE, ClipArt.selectionFrame.getVisibility());
        assertEquals(40f, sticker.getTranslationX(), 0f);
        assertEquals(20f, sticker.getTranslationY(), 0f);

        // A tap on the Effect button clears the selection: activeImage becomes null and the frame
        // is hidden.
        activity.findViewById(R.id.effect).performClick();
        assertNull(ClipArt.activeImage);
        assertEquals(View.INVISIBLE, ClipArt.selectionFrame.getVisibility());
    }
}
