package com.android.adshelper.outbrain.middle.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Item layout of an AutoMeasureGridView: every item of one row takes the height of the tallest
 * item measured in that row. The adapter tells each item its position.
 */
public class GridViewItemLayout extends LinearLayout {
    /**
     * Static, so every item shares one set of row heights: only one such grid can be measured at a
     * time.
     */
    private static int[] mMaxRowHeight;
    private static int mNumColumns;
    private int mPosition;

    public GridViewItemLayout(Context context) {
        super(context);
    }

    public GridViewItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    /** Starts a fresh set of row heights for a grid of numColumns columns and itemsCount items. */
    public static void initItemLayout(int numColumns, int itemsCount) {
        mNumColumns = numColumns;
        // One slot per item, more than the rows need; call again when the count changes, or
        // rowIndex can pass the end.
        mMaxRowHeight = new int[itemsCount];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // One column, or not initialised yet: keep the plain measurement.
        if (mNumColumns <= 1 || mMaxRowHeight == null) {
            return;
        }
        // E.g. with 3 columns, position 7 is in row 2.
        int rowIndex = mPosition / mNumColumns;
        // Heights only grow until initItemLayout starts over.
        if (getMeasuredHeight() > mMaxRowHeight[rowIndex]) {
            mMaxRowHeight[rowIndex] = getMeasuredHeight();
        }
        setMeasuredDimension(getMeasuredWidth(), mMaxRowHeight[rowIndex]);
    }
}
