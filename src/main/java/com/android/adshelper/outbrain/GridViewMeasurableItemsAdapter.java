/*
 * Adapter contract that AutoMeasureGridView casts to so it can pre-measure items.
 */
package com.android.adshelper.outbrain;

public interface GridViewMeasurableItemsAdapter {
    public int getCount();

    public void measureItems(int totalWidth);
}
