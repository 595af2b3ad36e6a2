/*
 * Looks up the views of a RemoveWaterMarkActivity by resource id, stores eleven of them in the
 * activity's fields, and sends clicks on the play image, the save text and the back image to the
 * activity's onViewClicked. The constructor does all of the binding in one pass over the given
 * root view. unbind reverses it: it nulls the activity's fields, detaches the three click
 * listeners and drops its own references. unbind may run only once.
 */
package com.example.watermark;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.example.cropper.CropImageView;
import com.example.view.Banner;
import com.example.view.videotimeline.CutVideoFramesBlackgroundView;
import com.example.view.videotimeline.ObservableScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RemoveWaterMarkActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings were already
   * cleared.
   */
  private RemoveWaterMarkActivity target;

  /**
   * Kept only so unbind can detach the click listener that the constructor attached.
   */
  private View mIVPlayView;

  private View mTxtSaveView;

  private View mIVBackView;

  public RemoveWaterMarkActivity_ViewBinding(RemoveWaterMarkActivity target) {
    // Binds against the window's decor view, so every id below is searched in the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  public RemoveWaterMarkActivity_ViewBinding(final RemoveWaterMarkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field when the id is absent,
    // and castView throws when the view is not of the requested class. A layout change that drops
    // or retypes any of these views therefore fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.mCropperView, "field 'mCropperView'");
    target.mCropperView = Utils.castView(view, R.id.mCropperView, "field 'mCropperView'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.flv, "field 'flv'");
    target.flv = Utils.castView(view, R.id.flv, "field 'flv'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.mCutVideoFBV, "field 'mCutVideoFBV'");
    target.mCutVideoFBV = Utils.castView(view, R.id.mCutVideoFBV, "field 'mCutVideoFBV'", CutVideoFramesBlackgroundView.class);
    view = Utils.findRequiredView(source, R.id.mObservableScrollView, "field 'mObservableScrollView'");
    target.mObservableScrollView = Utils.castView(view, R.id.mObservableScrollView, "field 'mObservableScrollView'", ObservableScrollView.class);
    view = Utils.findRequiredView(source, R.id.mTxtDuration, "field 'mTxtDuration'");
    target.mTxtDuration = Utils.castView(view, R.id.mTxtDuration, "field 'mTxtDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mSurfaceView, "field 'mSurfaceView'");
    target.mSurfaceView = Utils.castView(view, R.id.mSurfaceView, "field 'mSurfaceView'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.mIVPlay, "field 'mIVPlay' and method 'onViewClicked'");
    target.mIVPlay = Utils.castView(view, R.id.mIVPlay, "field 'mIVPlay'", ImageView.class);
    mIVPlayView = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives before the first has
    // been dispatched, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two margin views are used as plain View, so they are stored without a cast.
    target.mLeftMarginView = Utils.findRequiredView(source, R.id.mLeftMarginView, "field 'mLeftMarginView'");
    target.mRightMarginView = Utils.findRequiredView(source, R.id.mRightMarginView, "field 'mRightMarginView'");
    view = Utils.findRequiredView(source, R.id.mBanner, "field 'mBanner'");
    target.mBanner = Utils.castView(view, R.id.mBanner, "field 'mBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.mTxtVideoSize, "field 'mTxtVideoSize'");
    target.mTxtVideoSize = Utils.castView(view, R.id.mTxtVideoSize, "field 'mTxtVideoSize'", TextView.class);
    // The save and back views are not stored in activity fields; only their click is bound, and
    // the local reference exists so that unbind can detach it.
    view = Utils.findRequiredView(source, R.id.mTxtSave, "method 'onViewClicked'");
    mTxtSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIVBack, "method 'onViewClicked'");
    mIVBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RemoveWaterMarkActivity target = this.target;
    // A second call to unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCropperView = null;
    target.flv = null;
    target.mCutVideoFBV = null;
    target.mObservableScrollView = null;
    target.mTxtDuration = null;
    target.mSurfaceView = null;
    target.mIVPlay = null;
    target.mLeftMarginView = null;
    target.mRightMarginView = null;
    target.mBanner = null;
    target.mTxtVideoSize = null;

    // The listeners capture the activity, so they are removed from the views themselves as well as
    // the references being dropped.
    mIVPlayView.setOnClickListener(null);
    mIVPlayView = null;
    mTxtSaveView.setOnClickListener(null);
    mTxtSaveView = null;
    mIVBackView.setOnClickListener(null);
    mIVBackView = null;
  }
}
