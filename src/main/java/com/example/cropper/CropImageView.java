package com.example.cropper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.edmodo.cropper.cropwindow.edge.Edge;

/**
 * The Edmodo cropper's view. cropLeft/cropTop/cropRight/cropBottom are its crop window's edges
 * (the cropper's Edge coordinates, in this view's pixels), read after each layout and touch.
 */
public class CropImageView extends com.edmodo.cropper.CropImageView {

    /**
     * Static: every instance writes the same four values, so the view laid out or touched last
     * wins.
     */
    public static float cropLeft;
    public static float cropTop;
    public static float cropRight;
    public static float cropBottom;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Read after super, so the edges match the new layout.
        super.onLayout(changed, l, t, r, b);
        readEdges();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Read after super has handled the touch, so the values include this move.
        boolean handled = super.dispatchTouchEvent(event);
        readEdges();
        return handled;
    }

    private static void readEdges() {
        cropLeft = Edge.LEFT.getCoordinate();
        cropTop = Edge.TOP.getCoordinate();
        cropRight = Edge.RIGHT.getCoordinate();
        cropBottom = Edge.BOTTOM.getCoordinate();
    }
}
