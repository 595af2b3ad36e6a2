/*
 * Binds HomeActivity's views from a source view: each required id is looked up and cast into the
 * matching field of the target. Four of those views get a debouncing click listener that calls
 * target.onViewClicked. The listened views are kept here so that unbind can remove their listeners
 * and clear the target's fields; a second unbind throws IllegalStateException.
 */
package com.example.watermark;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    private View mMCVRemoveView;
    private View mMCVAddView;
    private View mLLMyFileView;
    private View mImgSettingView;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        // Uses the window's decor view, so the target's layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from the layout; the text names the field
        // and method for that error message.
        view = Utils.findRequiredView(source, R.id.mMCVRemove, "field 'mMCVRemove' and method 'onViewClicked'");
        target.mMCVRemove = Utils.castView(view, R.id.mMCVRemove, "field 'mMCVRemove'", LinearLayout.class);
        mMCVRemoveView = view;
        // One shared handler receives the clicked view from all four listeners, so it must tell
        // them apart itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.mMCVAdd, "field 'mMCVAdd' and method 'onViewClicked'");
        target.mMCVAdd = Utils.castView(view, R.id.mMCVAdd, "field 'mMCVAdd'", LinearLayout.class);
        mMCVAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.mLLMyFile, "field 'mLLMyFile' and method 'onViewClicked'");
        target.mLLMyFile = Utils.castView(view, R.id.mLLMyFile, "field 'mLLMyFile'", LinearLayout.class);
        mLLMyFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mLlMain = Utils.castView(Utils.findRequiredView(source, R.id.mLlMain, "field 'mLlMain'"), R.id.mLlMain, "field 'mLlMain'", LinearLayout.class);
        target.mImgRewardads = Utils.castView(Utils.findRequiredView(source, R.id.mImgRewardads, "field 'mImgRewardads'"), R.id.mImgRewardads, "field 'mImgRewardads'", ImageView.class);
        // Click only: no field of the target is set from this view.
        view = Utils.findRequiredView(source, R.id.mImgSetting, "method 'onViewClicked'");
        mImgSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // The target is cleared first, so a repeated unbind hits this check and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mMCVRemove = null;
            target.mMCVAdd = null;
            target.mLLMyFile = null;
            target.mLlMain = null;
            target.mImgRewardads = null;

            mMCVRemoveView.setOnClickListener(null);
            mMCVRemoveView = null;
            mMCVAddView.setOnClickListener(null);
            mMCVAddView = null;
            mLLMyFileView.setOnClickListener(null);
            mLLMyFileView = null;
            mImgSettingView.setOnClickListener(null);
            mImgSettingView = null;
        }
    }
}
