/*
 * Binds ThumbnailItem entries from the photofilters library to vertical cells, each showing a
 * 100-pixel image above a white filter name. Every bind attaches a click listener that passes that
 * entry's Filter to the FilterListener given at construction. Applying the filter is left to the
 * listener.
 */
package com.midevex.lovecouplephotocollage;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.List;

/**
 * The filter thumbnails: each item shows its image and filter name, and a tap hands its filter
 * to the listener.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder> {
    public interface FilterListener {
        void onFilterSelected(Filter filter);
    }

    private final Context context;
    private final List<ThumbnailItem> thumbnails;
    private final FilterListener listener;

    public ThumbnailAdapter(Context context, List<ThumbnailItem> thumbnails, FilterListener listener) {
        this.context = context;
        this.thumbnails = thumbnails;
        this.listener = listener;
    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder builds its own view tree in code rather than inflating a layout, so parent
        // and viewType are not used.
        return new ThumbnailHolder(context);
    }

    @Override
    public void onBindViewHolder(ThumbnailHolder holder, int position) {
        final ThumbnailItem item = thumbnails.get(position);
        holder.image.setImageBitmap(item.image);
        holder.name.setText(item.filterName);
        // A fresh listener is set on each bind because a recycled cell may show another position.
        // The final item captures the entry bound now, so a tap reports the filter the cell
        // displays.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFilterSelected(item.filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    static class ThumbnailHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ThumbnailHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            image = new ImageView(context);
            // The image cell is 100 by 100 pixels whatever the bitmap's size. The name below it
            // takes the layout's default sizing.
            layout.addView(image, 100, 100);
            name = new TextView(context);
            name.setTextColor(Color.WHITE);
            layout.addView(name);
        }
    }
}
