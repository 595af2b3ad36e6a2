/*
 * ButterKnife view binding for ShapeActivity. The constructor finds the back icon and the grid
 * under a root view, stores them in the activity's public fields, and sends back-icon clicks to
 * onViewClicked through a debouncing listener. unbind clears those fields and the listener, and it
 * can run only once.
 */
package com.example.watermark;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShapeActivity_ViewBinding implements Unbinder {
  private ShapeActivity target;

  private View mIVBackView;

  @UiThread
  public ShapeActivity_ViewBinding(ShapeActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShapeActivity_ViewBinding(final ShapeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string is used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.mIVBack, "field 'mIVBack' and method 'onViewClicked'");
    target.mIVBack = Utils.castView(view, R.id.mIVBack, "field 'mIVBack'", ImageView.class);
    mIVBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRecyclerVshape = Utils.castView(Utils.findRequiredView(source, R.id.mRecyclerVshape, "field 'mRecyclerVshape'"), R.id.mRecyclerVshape, "field 'mRecyclerVshape'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShapeActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIVBack = null;
    target.mRecyclerVshape = null;

    mIVBackView.setOnClickListener(null);
    mIVBackView = null;
  }
}
