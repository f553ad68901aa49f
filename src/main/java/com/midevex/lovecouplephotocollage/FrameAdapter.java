/*
 * Fills a RecyclerView with one ImageView per drawable resource in frames, each stretched across a
 * cell of fixed size. The constructor fixes the cell size, onCreateViewHolder builds views at that
 * size, and onBindViewHolder sets the resource for each position.
 */
package com.midevex.lovecouplephotocollage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The frame gallery: one item a frame drawable, sized from the screen's height and width.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {
    private final Context context;
    private final int[] frames;
    // The size of each item; subclasses may set another.
    protected int itemWidth, itemHeight;

    /**
     * Height comes before width here. ColorAdapter passes them in that order and then replaces the
     * cell size.
     */
    public FrameAdapter(Context context, int[] frames, int height, int width) {
        this.context = context;
        this.frames = frames;
        // A cell is a fifth of the width by a seventh of the height. For 1080 by 1920 that is 216
        // by 274 pixels.
        itemWidth = width / 5;
        itemHeight = height / 7;
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setPadding(4, 4, 4, 4);
        return new FrameHolder(image);
    }

    @Override
    public void onBindViewHolder(FrameHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(frames[position]);
    }

    @Override
    public int getItemCount() {
        return frames.length;
    }

    public static class FrameHolder extends RecyclerView.ViewHolder {
        FrameHolder(ImageView image) {
            super(image);
        }
    }
}
