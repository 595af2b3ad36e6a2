/*
 * Binds the views of an AddVideoWatermarkActivity layout to that activity's fields and routes
 * clicks to it. The constructor looks up each view by id in a source view, casts it to the field's
 * type and assigns it. For eleven clickable views it also installs a debouncing listener that
 * calls target.onViewClicked with the clicked view. Those clickable views are kept in private
 * fields so that unbind can later clear every bound field on the activity, detach the listeners
 * and drop its own references. unbind may run only once per binding.
 */
package com.example.watermark;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.view.PicsGestureLayout;
import com.example.view.TextureRenderView;
import com.example.view.videotimeline.CutVideoFramesBlackgroundView;
import com.example.view.videotimeline.ObservableScrollView;
import com.google.android.material.tabs.TabLayout;

public class AddVideoWatermarkActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that has already been
   * unbound.
   */
  private AddVideoWatermarkActivity target;

  /**
   * Kept only so unbind can remove the click listeners installed on these views; each points at
   * the same view as the matching activity field.
   */
  private View mImgPlayClickView;
  private View mTXTtextClickView;
  private View mTXTImageClickView;
  private View mTXTShapeClickView;
  private View mTXTDrawClickView;
  private View mIVBackClickView;
  private View mTxtSaveClickView;
  private View mIVTextBackClickView;
  private View mIVTextDoneClickView;
  private View mIVStickerCloseClickView;
  private View mIVStickerDoneClickView;

  /**
   * Searches the activity window's decor view, so the activity's content view must already be set
   * or the required lookups fail.
   */
  public AddVideoWatermarkActivity_ViewBinding(AddVideoWatermarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup uses findRequiredView, which throws an IllegalStateException naming the field
   * when the id is absent from source. A missing or renamed view in the layout therefore fails
   * here rather than later as a null field. castView likewise throws when the found view is not of
   * the stated class.
   */
  public AddVideoWatermarkActivity_ViewBinding(final AddVideoWatermarkActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so the same instance can be cast into the field, stored for
    // unbind and given its listener.
    View view;
    // The quoted string only describes the field in the error message thrown when the lookup or
    // cast fails.
    target.mTextureView = Utils.castView(Utils.findRequiredView(source, R.id.mTextureView, "field 'mTextureView'"), R.id.mTextureView, "field 'mTextureView'", TextureRenderView.class);
    target.ivVideoImg = Utils.castView(Utils.findRequiredView(source, R.id.iv_videoImg, "field 'ivVideoImg'"), R.id.iv_videoImg, "field 'ivVideoImg'", ImageView.class);
    target.progressBar1 = Utils.castView(Utils.findRequiredView(source, R.id.progressBar1, "field 'progressBar1'"), R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    target.progressText = Utils.castView(Utils.findRequiredView(source, R.id.progress_text, "field 'progressText'"), R.id.progress_text, "field 'progressText'", TextView.class);
    target.mPicsGestureLayout = Utils.castView(Utils.findRequiredView(source, R.id.mPicsGestureLayout, "field 'mPicsGestureLayout'"), R.id.mPicsGestureLayout, "field 'mPicsGestureLayout'", PicsGestureLayout.class);
    target.layoutSurfaceView = Utils.castView(Utils.findRequiredView(source, R.id.layout_surface_view, "field 'layoutSurfaceView'"), R.id.layout_surface_view, "field 'layoutSurfaceView'", FrameLayout.class);
    // The description also names onViewClicked because this view both fills a field and carries a
    // click handler.
    view = Utils.findRequiredView(source, R.id.mImgPlay, "field 'mImgPlay' and method 'onViewClicked'");
    target.mImgPlay = Utils.castView(view, R.id.mImgPlay, "field 'mImgPlay'", ImageView.class);
    mImgPlayClickView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession after one it has just
    // handled, so a rapid double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven clickable views share this one handler, so it can tell them apart only
        // through the view passed in, for example by its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTXTtext, "field 'mTXTtext' and method 'onViewClicked'");
    target.mTXTtext = Utils.castView(view, R.id.mTXTtext, "field 'mTXTtext'", TextView.class);
    mTXTtextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTXTImage, "field 'mTXTImage' and method 'onViewClicked'");
    target.mTXTImage = Utils.castView(view, R.id.mTXTImage, "field 'mTXTImage'", TextView.class);
    mTXTImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTXTShape, "field 'mTXTShape' and method 'onViewClicked'");
    target.mTXTShape = Utils.castView(view, R.id.mTXTShape, "field 'mTXTShape'", TextView.class);
    mTXTShapeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTXTDraw, "field 'mTXTDraw' and method 'onViewClicked'");
    target.mTXTDraw = Utils.castView(view, R.id.mTXTDraw, "field 'mTXTDraw'", TextView.class);
    mTXTDrawClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No cast here, so the field's declared type must accept a plain View.
    target.mLeftMarginView = Utils.findRequiredView(source, R.id.mLeftMarginView, "field 'mLeftMarginView'");
    // The view was constructed during inflation, before this lookup, so its ten thumbnail slots
    // already exist when the activity receives it.
    target.mCutVideoFBV = Utils.castView(Utils.findRequiredView(source, R.id.mCutVideoFBV, "field 'mCutVideoFBV'"), R.id.mCutVideoFBV, "field 'mCutVideoFBV'", CutVideoFramesBlackgroundView.class);
    target.mRightMarginView = Utils.findRequiredView(source, R.id.mRightMarginView, "field 'mRightMarginView'");
    target.mObservableScrollView = Utils.castView(Utils.findRequiredView(source, R.id.mObservableScrollView, "field 'mObservableScrollView'"), R.id.mObservableScrollView, "field 'mObservableScrollView'", ObservableScrollView.class);
    target.mTxtDuration = Utils.castView(Utils.findRequiredView(source, R.id.mTxtDuration, "field 'mTxtDuration'"), R.id.mTxtDuration, "field 'mTxtDuration'", TextView.class);
    target.mTxtVideoSize = Utils.castView(Utils.findRequiredView(source, R.id.mTxtVideoSize, "field 'mTxtVideoSize'"), R.id.mTxtVideoSize, "field 'mTxtVideoSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mIVBack, "field 'mIVBack' and method 'onViewClicked'");
    target.mIVBack = Utils.castView(view, R.id.mIVBack, "field 'mIVBack'", ImageView.class);
    mIVBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTxtSave, "field 'mTxtSave' and method 'onViewClicked'");
    target.mTxtSave = Utils.castView(view, R.id.mTxtSave, "field 'mTxtSave'", TextView.class);
    mTxtSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIVTextBack, "field 'mIVTextBack' and method 'onViewClicked'");
    target.mIVTextBack = Utils.castView(view, R.id.mIVTextBack, "field 'mIVTextBack'", ImageView.class);
    mIVTextBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIVTextDone, "field 'mIVTextDone' and method 'onViewClicked'");
    target.mIVTextDone = Utils.castView(view, R.id.mIVTextDone, "field 'mIVTextDone'", ImageView.class);
    mIVTextDoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, only the two sticker buttons among the remaining views get click listeners.
    target.mETView = Utils.castView(Utils.findRequiredView(source, R.id.mETView, "field 'mETView'"), R.id.mETView, "field 'mETView'", EditText.class);
    target.mLLTextView = Utils.castView(Utils.findRequiredView(source, R.id.mLLTextView, "field 'mLLTextView'"), R.id.mLLTextView, "field 'mLLTextView'", LinearLayout.class);
    target.mLLMainMenu = Utils.castView(Utils.findRequiredView(source, R.id.mLLMainMenu, "field 'mLLMainMenu'"), R.id.mLLMainMenu, "field 'mLLMainMenu'", LinearLayout.class);
    target.mTabLayout = Utils.castView(Utils.findRequiredView(source, R.id.mTabLayout, "field 'mTabLayout'"), R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mFLSticker = Utils.castView(Utils.findRequiredView(source, R.id.mFLSticker, "field 'mFLSticker'"), R.id.mFLSticker, "field 'mFLSticker'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.mIVStickerClose, "field 'mIVStickerClose' and method 'onViewClicked'");
    target.mIVStickerClose = Utils.castView(view, R.id.mIVStickerClose, "field 'mIVStickerClose'", ImageView.class);
    mIVStickerCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIVStickerDone, "field 'mIVStickerDone' and method 'onViewClicked'");
    target.mIVStickerDone = Utils.castView(view, R.id.mIVStickerDone, "field 'mIVStickerDone'", ImageView.class);
    mIVStickerDoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLLTextOption = Utils.castView(Utils.findRequiredView(source, R.id.mLLTextOption, "field 'mLLTextOption'"), R.id.mLLTextOption, "field 'mLLTextOption'", LinearLayout.class);
    target.mViewFliper = Utils.castView(Utils.findRequiredView(source, R.id.mViewFliper, "field 'mViewFliper'"), R.id.mViewFliper, "field 'mViewFliper'", ViewFlipper.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are nulled.
    AddVideoWatermarkActivity target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so the binding no longer holds the activity even if a later step throws.
    this.target = null;

    // Nulling the activity's fields drops its references to the views so they can be collected
    // with the layout; the activity must not use these fields after unbind.
    target.mTextureView = null;
    target.ivVideoImg = null;
    target.progressBar1 = null;
    target.progressText = null;
    target.mPicsGestureLayout = null;
    target.layoutSurfaceView = null;
    target.mImgPlay = null;
    target.mTXTtext = null;
    target.mTXTImage = null;
    target.mTXTShape = null;
    target.mTXTDraw = null;
    target.mLeftMarginView = null;
    target.mCutVideoFBV = null;
    target.mRightMarginView = null;
    target.mObservableScrollView = null;
    target.mTxtDuration = null;
    target.mTxtVideoSize = null;
    target.mIVBack = null;
    target.mTxtSave = null;
    target.mIVTextBack = null;
    target.mIVTextDone = null;
    target.mETView = null;
    target.mLLTextView = null;
    target.mLLMainMenu = null;
    target.mTabLayout = null;
    target.mFLSticker = null;
    target.mIVStickerClose = null;
    target.mIVStickerDone = null;
    target.mLLTextOption = null;
    target.mViewFliper = null;

    // Removing each listener detaches the anonymous listener, which captures the target activity,
    // from the view; the stored view reference is then cleared too.
    mImgPlayClickView.setOnClickListener(null);
    mImgPlayClickView = null;
    mTXTtextClickView.setOnClickListener(null);
    mTXTtextClickView = null;
    mTXTImageClickView.setOnClickListener(null);
    mTXTImageClickView = null;
    mTXTShapeClickView.setOnClickListener(null);
    mTXTShapeClickView = null;
    mTXTDrawClickView.setOnClickListener(null);
    mTXTDrawClickView = null;
    mIVBackClickView.setOnClickListener(null);
    mIVBackClickView = null;
    mTxtSaveClickView.setOnClickListener(null);
    mTxtSaveClickView = null;
    mIVTextBackClickView.setOnClickListener(null);
    mIVTextBackClickView = null;
    mIVTextDoneClickView.setOnClickListener(null);
    mIVTextDoneClickView = null;
    mIVStickerCloseClickView.setOnClickListener(null);
    mIVStickerCloseClickView = null;
    mIVStickerDoneClickView.setOnClickListener(null);
    mIVStickerDoneClickView = null;
  }
}
