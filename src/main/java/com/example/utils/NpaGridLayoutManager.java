package com.example.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Only forwards both constructors to GridLayoutManager and overrides supportsPredictiveItemAnimations to always return false;
 * all other grid behaviour is inherited unchanged.
 */
public class NpaGridLayoutManager  extends GridLayoutManager {

    public NpaGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public NpaGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
