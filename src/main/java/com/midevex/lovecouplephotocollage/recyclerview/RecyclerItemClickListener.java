/*
 * Reports taps on RecyclerView items by watching touches before the list handles them. Each
 * intercepted event goes to a GestureDetector whose only true answer is on a single tap up. When
 * that happens over a child view, the listener gets the view and its adapter position.
 */
package com.midevex.lovecouplephotocollage.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Calls ItemClickListener.onClick with the item view and its adapter position when an item of the
 * RecyclerView is tapped.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public interface ItemClickListener {
        void onClick(View view, int position);
    }

    private final ItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, ItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // Only events over a child reach the detector. A down between items is never seen, so it
        // cannot complete a tap.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            listener.onClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Returning false leaves every event to the list, so scrolling and the items' own click
        // handling still work.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
