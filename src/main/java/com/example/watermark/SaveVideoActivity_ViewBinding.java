/*
 * Connects SaveVideoActivity to its layout by storing the preview surface and the home, share and
 * play images in the activity's fields. Clicks on those three images go to onViewClicked, which
 * picks the action by view id. unbind undoes this once, clearing the fields and the listeners, and
 * a second call throws IllegalStateException.
 */
package com.example.watermark;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SaveVideoActivity_ViewBinding implements Unbinder {
  private SaveVideoActivity target;

  private View mImgHomeView;

  private View mImgShareView;

  private View mImgPlayView;

  public SaveVideoActivity_ViewBinding(SaveVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SaveVideoActivity_ViewBinding(final SaveVideoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time with the quoted field name when the id is missing or the view
    // has another type.
    view = Utils.findRequiredView(source, R.id.mPreview, "field 'mPreview'");
    target.mPreview = Utils.castView(view, R.id.mPreview, "field 'mPreview'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.mImgHome, "field 'mImgHome' and method 'onViewClicked'");
    target.mImgHome = Utils.castView(view, R.id.mImgHome, "field 'mImgHome'", ImageView.class);
    mImgHomeView = view;
    // The debouncing listener drops a repeat click that arrives before the first has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImgShare, "field 'mImgShare' and method 'onViewClicked'");
    target.mImgShare = Utils.castView(view, R.id.mImgShare, "field 'mImgShare'", ImageView.class);
    mImgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImgPlay, "field 'mImgPlay' and method 'onViewClicked'");
    target.mImgPlay = Utils.castView(view, R.id.mImgPlay, "field 'mImgPlay'", ImageView.class);
    mImgPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SaveVideoActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreview = null;
    target.mImgHome = null;
    target.mImgShare = null;
    target.mImgPlay = null;

    // The listeners capture the activity, so they are detached from the views here along with the
    // stored references.
    mImgHomeView.setOnClickListener(null);
    mImgHomeView = null;
    mImgShareView.setOnClickListener(null);
    mImgShareView = null;
    mImgPlayView.setOnClickListener(null);
    mImgPlayView = null;
  }
}
