/*
 * Binds the views of a DrawingActivity.DrawingFragment. The constructor finds four required views
 * under the given root view by id, casts each one to its widget type and stores it in the
 * fragment's fields. unbind() later sets those same fields back to null.
 */
package com.example.watermark;

import android.view.View;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

/**
 * Provides direct reference to each view in the target object, a Fragment or Activity.
 */
public class DrawingActivity$DrawingFragment_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind(). Null means the bindings are already gone.
     */
    private DrawingActivity.DrawingFragment target;

    public DrawingActivity$DrawingFragment_ViewBinding(DrawingActivity.DrawingFragment target, View view) {
        this.target = target;

        // findRequiredView fails when the id is not under view, and castView fails when the view
        // is not a RecyclerView. The quoted text names the field in that error, and the same
        // pattern repeats for the other three fields.
        target.mRVColor = Utils.castView(Utils.findRequiredView(view, R.id.mRVColor, "field 'mRVColor'"), R.id.mRVColor, "field 'mRVColor'", RecyclerView.class);
        target.mViewFliper = Utils.castView(Utils.findRequiredView(view, R.id.mViewFliper, "field 'mViewFliper'"), R.id.mViewFliper, "field 'mViewFliper'", ViewFlipper.class);
        target.mSbSize = Utils.castView(Utils.findRequiredView(view, R.id.mSbSize, "field 'mSbSize'"), R.id.mSbSize, "field 'mSbSize'", SeekBar.class);
        target.mSbOpacity = Utils.castView(Utils.findRequiredView(view, R.id.mSbOpacity, "field 'mSbOpacity'"), R.id.mSbOpacity, "field 'mSbOpacity'", SeekBar.class);
    }

    @Override
    public void unbind() {
        DrawingActivity.DrawingFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a second unbind() call reaches the throw above.
        this.target = null;

        target.mRVColor = null;
        target.mViewFliper = null;
        target.mSbSize = null;
        target.mSbOpacity = null;
    }
}
