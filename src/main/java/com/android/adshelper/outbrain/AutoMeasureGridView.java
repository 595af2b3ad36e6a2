/*
 * GridView whose onLayout runs extra steps when the layout changed and an adapter is set. It
 * passes 2 and the item count to GridViewItemLayout.initItemLayout, and on the first such pass has
 * the adapter measure its items. The normal layout runs after that.
 */
package com.android.adshelper.outbrain;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.android.adshelper.outbrain.middle.gridview.GridViewItemLayout;

public class AutoMeasureGridView extends GridView {



    /**
     * Static, so all instances share it: after the first measure, every later layout skips
     * measureItems unless other code resets it.
     */
    public static boolean didInit = false;


    public AutoMeasureGridView(Context context) {
        super(context);
    }

    public AutoMeasureGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoMeasureGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {


        GridViewMeasurableItemsAdapter adapter = (GridViewMeasurableItemsAdapter) this.getAdapter();

        // insert layout heights if needed:
        if (null != adapter && changed) {

            GridViewItemLayout.initItemLayout(2, adapter.getCount());
            if (!didInit) {

                // init necessary row viewHolders heights:
                adapter.measureItems(this.getMeasuredWidth() / 2);
                didInit = true;
            }
        }


        super.onLayout(changed, l, t, r, b);
    }
}
