/*
 * Binds DrawingActivity's views. The constructors find seven required views in the window's decor
 * view or in a given source view and store them into the activity's fields. The back, done, undo
 * and redo views also get a click listener that forwards to onViewClicked. Those four views are
 * kept here so unbind() can remove their listeners after nulling the activity's fields.
 */
package com.example.watermark;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.raed.drawingview.DrawingView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Provides direct reference to each view in the target object, a Fragment or Activity.
 */
public class DrawingActivity_ViewBinding implements Unbinder {

    private DrawingActivity target;

    private View viewIVBack;

    private View viewIVdone;

    private View viewIVUndo;

    private View viewIVRedo;

    /**
     * Uses the window's decor view as the search root, the same root DrawingActivity.onCreate
     * passes to ButterKnife.bind.
     */
    public DrawingActivity_ViewBinding(DrawingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DrawingActivity_ViewBinding(final DrawingActivity target, View source) {
        this.target = target;

        View view;
        // The assignment inside the call keeps the found view in view, so the listener below goes
        // on that same object.
        target.mIVBack = Utils.castView(view = Utils.findRequiredView(source, R.id.mIVBack, "field 'mIVBack' and method 'onViewClicked'"), R.id.mIVBack, "field 'mIVBack'", ImageView.class);
        viewIVBack = view;
        // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before it calls
        // doClick, so a quick double tap on a button reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIVdone = Utils.castView(view = Utils.findRequiredView(source, R.id.mIVdone, "field 'mIVdone' and method 'onViewClicked'"), R.id.mIVdone, "field 'mIVdone'", ImageView.class);
        viewIVdone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mDrawingView = Utils.castView(Utils.findRequiredView(source, R.id.mDrawingView, "field 'mDrawingView'"), R.id.mDrawingView, "field 'mDrawingView'", DrawingView.class);
        target.mTabLayout = Utils.castView(Utils.findRequiredView(source, R.id.mTabLayout, "field 'mTabLayout'"), R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mFLSticker = Utils.castView(Utils.findRequiredView(source, R.id.mFLSticker, "field 'mFLSticker'"), R.id.mFLSticker, "field 'mFLSticker'", FrameLayout.class);
        target.mIVUndo = Utils.castView(view = Utils.findRequiredView(source, R.id.mIVUndo, "field 'mIVUndo' and method 'onViewClicked'"), R.id.mIVUndo, "field 'mIVUndo'", ImageView.class);
        viewIVUndo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIVRedo = Utils.castView(view = Utils.findRequiredView(source, R.id.mIVRedo, "field 'mIVRedo' and method 'onViewClicked'"), R.id.mIVRedo, "field 'mIVRedo'", ImageView.class);
        viewIVRedo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DrawingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later unbind() call reaches the throw above.
        this.target = null;

        target.mIVBack = null;
        target.mIVdone = null;
        target.mDrawingView = null;
        target.mTabLayout = null;
        target.mFLSticker = null;
        target.mIVUndo = null;
        target.mIVRedo = null;

        // Listeners are removed through the views stored here, since the activity's own fields
        // were nulled just above.
        viewIVBack.setOnClickListener(null);
        viewIVBack = null;
        viewIVdone.setOnClickListener(null);
        viewIVdone = null;
        viewIVUndo.setOnClickListener(null);
        viewIVUndo = null;
        viewIVRedo.setOnClickListener(null);
        viewIVRedo = null;
    }
}
