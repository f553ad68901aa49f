/*
 * A colour picker dialog built entirely in code: a preview strip on top, three seek bars for red,
 * green and blue, then an OK button. The bars start at the channels of the colour passed in. Each
 * bar change repaints the preview from all three bars. OK sends the mixed colour through the
 * one-argument onColorSelected, then dismisses.
 */
package com.midevex.lovecouplephotocollage.colorPicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A dialog in which the user mixes any colour from red, green and blue, starting from the given
 * one. OK hands the colour to the listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {
    public interface ColorSelectionListener {
        void onColorSelected(int color);

        void onColorSelected(int color, Boolean paletteSelected);
    }

    private final SeekBar[] channels = new SeekBar[3];
    private final View preview;

    public ColorPickerDialog(Context context, int color, final ColorSelectionListener listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        preview = new View(context);
        layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        int[] values = {Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < channels.length; i++) {
            channels[i] = new SeekBar(context);
            // Each bar spans one channel byte, 0 to 255. The starting colour's alpha is dropped,
            // because getColor builds an opaque value.
            channels[i].setMax(255);
            channels[i].setProgress(values[i]);
            // The listener is attached only after setProgress, so no repaint runs while later bars
            // in the array are still null.
            channels[i].setOnSeekBarChangeListener(this);
            layout.addView(channels[i]);
        }
        Button ok = new Button(context);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onColorSelected(getColor());
                dismiss();
            }
        });
        layout.addView(ok);
        // Paints the first preview here, since setup fired no progress callbacks.
        preview.setBackgroundColor(getColor());
        setContentView(layout);
    }

    int getColor() {
        // Bars at 64, 128 and 255 give 0xFF4080FF.
        return Color.rgb(channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        preview.setBackgroundColor(getColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
