/*
 * Holds the text, colour and typeface of one text sticker as package-visible fields, set together
 * by the constructor or one at a time by the setters.
 */
package com.midevex.lovecouplephotocollage;

import android.graphics.Typeface;

/**
 * What a text sticker shows: its text, colour and typeface.
 */
public class TextItem {
    String text;
    int color;
    Typeface typeface;

    public TextItem(String text, int color, Typeface typeface) {
        this.text = text;
        this.color = color;
        this.typeface = typeface;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
