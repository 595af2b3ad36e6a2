/*
 * Hosts a drawing board whose result becomes the shape bitmap handed to AddVideoWatermarkActivity.
 * initView picks a small native ad source from the AdsID flags, resets the shared brush alpha and
 * color, publishes the activity and its DrawingView through static fields, and loads the color
 * list. A tab bar swaps in a DrawingFragment that shows either a color strip or the size and
 * opacity seek bars, and that fragment reaches the board only through those statics. Undo and redo
 * move actions between the board's two history stacks, and the done button flattens the board into
 * a bitmap and returns RESULT_OK.
 */
package com.example.watermark;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.adshelper.AdsHelper;
import com.android.adshelper.AdsID;
import com.android.adshelper.ad.smallnative.AlternateSmallNative;
import com.android.adshelper.ad.smallnative.CustomLinkSmallNativeHelper;
import com.android.adshelper.ad.smallnative.FbSmallNativeUtils;
import com.android.adshelper.ad.smallnative.SmallNativeHelper;
import com.android.adshelper.outbrain.nativeads.OutbrainSmallNative;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.raed.drawingview.DrawingView;

import app.ads.ColorAdapter;

import base.BaseActivity;
import base.BaseFragment;

import brush.BrushConfig;

import colordialog.ColorConfirmListener;
import colordialog.ColorDialogBuilder;
import colordialog.ColorDialogClickListener;

import colorwheel.ColorRendererFactory;

import history.DrawAction;
import history.DrawHistory;

import colordialog.OnColorSelectedListener;

import util.SelectedItemHolder;

import colorrenderer.ColorRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DrawingActivity extends BaseActivity {

    @BindView(R.id.mIVBack)
    public ImageView mIVBack;
    @BindView(R.id.mIVdone)
    public ImageView mIVdone;
    @BindView(R.id.mDrawingView)
    public DrawingView mDrawingView;
    @BindView(R.id.mTabLayout)
    public TabLayout mTabLayout;
    @BindView(R.id.mFLSticker)
    public FrameLayout mFLSticker;
    @BindView(R.id.mIVUndo)
    public ImageView mIVUndo;
    @BindView(R.id.mIVRedo)
    public ImageView mIVRedo;
    public RelativeLayout mRelSmallNativeAdview;
    /**
     * The visibility initView settles on for the ad container. onResume restores it whenever
     * reward ads are off.
     */
    private int mSmallNativeVisibility = View.VISIBLE;

    /**
     * Static so the nested DrawingFragment, which holds no reference to the activity, can reach
     * the board. It is set in initView and cleared in onDestroy, but only by the instance that set
     * it.
     */
    public static DrawingView DrawingBoardView;
    /**
     * Opacity from 0 to 255, shared by the opacity seek bar and every color choice. A new color
     * keeps the current opacity, and a new opacity keeps the current color.
     */
    public static int mAlpha = 255;
    /**
     * The last chosen color. Only its red, green and blue parts are used, combined with mAlpha.
     */
    public static int mBrushColor = Color.WHITE;

    public static Context mContext;
    public static String[] mColor;
    /**
     * Filled in initView with Color.parseColor of each mColor string. The color strip's index i
     * above 0 reads entry i - 1.
     */
    public static List<Integer> colorList = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fills the @BindView fields and the @OnClick handler against the decor view.
        ButterKnife.bind(this, getWindow().getDecorView());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drawing;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Looked up by hand rather than through @BindView. onResume reads it as well.
        mRelSmallNativeAdview = findViewById(R.id.mRelSmallNativeAdview);


        final FrameLayout mFlSmallNative = findViewById(R.id.mFlSmallNative);
        final LinearLayout mLLSmallCustomAdsView = findViewById(R.id.mLLCustomAdsView);


        final ImageView mIvCustomview = findViewById(R.id.mIvCustomview);
        final TextView mTxtAd = findViewById(R.id.mTxtAd);
        final MaterialButton mButtonNativeAds = findViewById(R.id.mbtnNativeAds);


        // Reward-ad mode hides the whole small native container. Otherwise the AdsID flags choose
        // which helper fills mFlSmallNative or the custom ad views.
        if (AdsID.isShowRewardAds) {
            mRelSmallNativeAdview.setVisibility(View.GONE);
        } else {

            if (AdsID.isAllAppAD_AdmobTrue_or_customFalse) {
                mFlSmallNative.setVisibility(View.VISIBLE);
                mLLSmallCustomAdsView.setVisibility(View.GONE);

                // An empty network string, like an unknown one in the last branch, hides the
                // container instead of showing an ad.
                if (AdsHelper.isEmptyStr(AdsID.Network_SmallNative)) {
                    mRelSmallNativeAdview.setVisibility(View.GONE);
                } else if (AdsID.Network_SmallNative.equalsIgnoreCase("a")) {
                    // Show Alternate User Ads

                    AlternateSmallNative.checkAdsStatus(AdsID.adsValueSmallNative, this, mFlSmallNative, mLLSmallCustomAdsView, mIvCustomview, mButtonNativeAds, mTxtAd);

                } else if (AdsID.Network_SmallNative.equalsIgnoreCase("g")) {
                    // Show Google User Ads
                    SmallNativeHelper.showSmallNativeAd(this, mFlSmallNative, mLLSmallCustomAdsView, mIvCustomview, mButtonNativeAds, mTxtAd);

                } else if (AdsID.Network_SmallNative.equalsIgnoreCase("f")) {
                    // Show Facebook User Ads
                    FbSmallNativeUtils.showFBSmallNativeOther(this, mFlSmallNative, mLLSmallCustomAdsView, mIvCustomview, mButtonNativeAds, mTxtAd);

                } else if (AdsID.Network_SmallNative.equalsIgnoreCase("c")) {
                    // Show Custom User Ads
                    CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(this, mFlSmallNative, mLLSmallCustomAdsView, mIvCustomview, mButtonNativeAds, mTxtAd);

                } else if (AdsID.Network_SmallNative.equalsIgnoreCase("ob")) {
                    // Show Outbrain Ads
                    new OutbrainSmallNative(this, mFlSmallNative);

                } else {
                    mRelSmallNativeAdview.setVisibility(View.GONE);
                }

            } else {
                // Show Custom Link Ads
                CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(this, mFlSmallNative, mLLSmallCustomAdsView, mIvCustomview, mButtonNativeAds, mTxtAd);
            }
        }
        // Read after all the branches above, so onResume can restore exactly the state they left.
        mSmallNativeVisibility = mRelSmallNativeAdview.getVisibility();

        // Reset on each creation because these statics outlive any earlier instance of this
        // screen.
        mAlpha = 255;
        mBrushColor = Color.WHITE;

        // Both statics must be set before the fragment's view is created, because its handlers
        // read DrawingBoardView and mContext.
        mContext = DrawingActivity.this;
        DrawingBoardView = mDrawingView;

        // mSetUndo and mSetRedo throw when the board's history is null, and their messages point
        // to this call.
        DrawingBoardView.setUndoAndRedoEnable(true);

        // Selects brush 0 and applies the stored selected size to it before any stroke is drawn.
        setBrushSelected(0);
        mSetTabForTextOption();

        // Each string must be in a form Color.parseColor accepts, or it throws
        // IllegalArgumentException and initView stops here.
        mColor = SelectedItemHolder.getColors();
        for (String color : mColor) {
            colorList.add(Color.parseColor(color));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the statics that hold this screen and its board, unless a newer screen set them.
        if (mContext == this) {
            mContext = null;
            DrawingBoardView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so the container follows a change of isShowRewardAds made while
        // the screen was away; otherwise it keeps the visibility initView left.
        if (AdsID.isShowRewardAds) {
            mRelSmallNativeAdview.setVisibility(View.GONE);
        } else {
            mRelSmallNativeAdview.setVisibility(mSmallNativeVisibility);
        }

    }

    @OnClick({R.id.mIVBack, R.id.mIVdone, R.id.mIVUndo, R.id.mIVRedo})
    public void onViewClicked(View view) {
        // Handles the four clicks wired by the binding class. Any other id matches no case and
        // does nothing.
        switch (view.getId()) {
            case R.id.mIVBack:
                finish();
                break;
            case R.id.mIVdone:
                mGetBitmap();
                break;
            case R.id.mIVUndo:
                mSetUndo();
                break;
            case R.id.mIVRedo:
                mSetRedo();
                break;
        }
    }

    /**
     * Pops the latest undo entry, pushes its reverse onto the redo stack, then applies the popped
     * action. The stacks stay untouched when the stack is empty or while a stroke is under way.
     * Both buttons are refreshed either way.
     */
    private void mSetUndo() {
        DrawHistory history = mDrawingView.history;
        if (history == null) {
            throw new IllegalStateException("Undo functionality is disable you can enable it by calling setUndoAndRedoEnable(true)");
        }
        // Move the latest action from the undo stack to the redo stack and revert it
        if (history.undoStack.size() != 0 && !mDrawingView.drawingPerformer.isDrawing) {
            DrawAction action = history.pop(history.undoStack);
            // The reverse is built before performAction runs, so it is made against the board as
            // it stands before this undo.
            DrawAction reverse = mDrawingView.createReverseAction(action);
            Log.d("ActionStack", "Add getAction to redo stack: " + reverse);
            history.push(history.redoStack, reverse);
            mDrawingView.performAction(action);
        }
        // Undo is enabled while its stack holds an action, and redo likewise.
        mIVUndo.setEnabled(!mDrawingView.isUndoStackEmpty());
        mIVRedo.setEnabled(!mDrawingView.isRedoStackEmpty());
    }

    /**
     * Mirrors mSetUndo with the stacks swapped. It pops from the redo stack, pushes the reverse
     * onto the undo stack and applies the popped action. The stacks stay untouched while a stroke
     * is under way or the redo stack is empty.
     */
    private void mSetRedo() {
        DrawHistory history = mDrawingView.history;
        if (history == null) {
            throw new IllegalStateException("Redo functionality is disable you can enable it by calling setUndoAndRedoEnable(true)");
        }
        // Move the latest action from the redo stack to the undo stack and apply it
        if (history.redoStack.size() != 0 && !mDrawingView.drawingPerformer.isDrawing) {
            DrawAction action = history.pop(history.redoStack);
            DrawAction reverse = mDrawingView.createReverseAction(action);
            Log.d("ActionStack", "Add getAction to undo stack: " + reverse);
            history.push(history.undoStack, reverse);
            mDrawingView.performAction(action);
        }
        // Refreshed even when nothing moved, so both buttons match the stacks after each press.
        mIVUndo.setEnabled(!mDrawingView.isUndoStackEmpty());
        mIVRedo.setEnabled(!mDrawingView.isRedoStackEmpty());
    }

    /**
     * Adds two tabs whose positions 0 and 1 select the fragment's color page and seek-bar page. It
     * shows the fragment for position 0 at once. Each later selection builds a new fragment for
     * the tab's position and replaces the one in mFLSticker.
     */
    private void mSetTabForTextOption() {
        TabLayout.Tab textTab = mTabLayout.newTab();
        textTab.setText(R.string.tab_text_2);
        mTabLayout.addTab(textTab);
        TabLayout.Tab strokeTab = mTabLayout.newTab();
        strokeTab.setText(R.string.stroke);
        mTabLayout.addTab(strokeTab);

        // Shown directly because adding the first tab selects it before the listener below is set,
        // so onTabSelected never runs for it.
        DrawingFragment fragment = new DrawingFragment(0);
        FragmentManager fmManager = getSupportFragmentManager();
        FragmentTransaction mtransaction = fmManager.beginTransaction();
        mtransaction.replace(R.id.mFLSticker, fragment);
        mtransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        mtransaction.commit();

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A fresh fragment is built for each selection, and its position picks its page in
                // onViewCreated.
                DrawingFragment fragment = new DrawingFragment(tab.getPosition());
                FragmentManager fmManager = getSupportFragmentManager();
                FragmentTransaction mtransaction = fmManager.beginTransaction();
                mtransaction.replace(R.id.mFLSticker, fragment);
                mtransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                mtransaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting the current tab keeps the fragment already shown.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    /**
     * Composites the background color, the optional background image and the strokes, in that
     * order, onto a new ARGB_8888 bitmap with the drawing bitmap's size. The result is stored in
     * AddVideoWatermarkActivity.mShapeBitmap and the screen finishes with RESULT_OK. Any exception
     * on the way finishes the screen with RESULT_CANCELED instead.
     */
    private void mGetBitmap() {
        Bitmap bitmap = null;
        try {
            // Flatten background color, background image and drawing into one bitmap
            bitmap = Bitmap.createBitmap(mDrawingView.drawingBitmap.getWidth(), mDrawingView.drawingBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Drawn first, so the board's background color shows through the transparent areas of
            // the layers above it.
            canvas.drawColor(mDrawingView.backgroundColor);
            Bitmap background = mDrawingView.backgroundBitmap;
            if (background != null) {
                canvas.drawBitmap(background, 0.0F, 0.0F, null);
            }
            // Strokes go last, so they sit on top of the background image.
            canvas.drawBitmap(mDrawingView.drawingBitmap, 0.0F, 0.0F, null);
            if (bitmap != null) {
                AddVideoWatermarkActivity.getInstance();
                AddVideoWatermarkActivity.mShapeBitmap = bitmap;
                setResult(RESULT_OK);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * The bottom panel for one tab. pos 0 shows the color strip on ViewFlipper child 0, and pos 1
     * wires the size and opacity seek bars on child 1. It changes the brush only through the outer
     * class's static DrawingBoardView, mAlpha and mBrushColor.
     */
    public static class DrawingFragment extends BaseFragment {

        @BindView(R.id.mRVColor)
        public RecyclerView mRVColor;
        @BindView(R.id.mViewFliper)
        public ViewFlipper mViewFliper;
        @BindView(R.id.mSbSize)
        public SeekBar mSbSize;
        @BindView(R.id.mSbOpacity)
        public SeekBar mSbOpacity;
        /**
         * The tab position given to the constructor. Values other than 0 or 1 leave both the
         * flipper and the bars untouched.
         */
        public int pos = 0;


        /**
         * The no-argument form leaves pos at 0, so a fragment built this way shows the color page.
         */
        public DrawingFragment() {

        }

        public DrawingFragment(int position) {
            pos = position;
        }

        @Override
        public int getLayoutId() {
            return R.layout.drawing_fragment;
        }

        @Override
        public View onViewCreated(View rootView) {


            if (pos == 0) {
                mViewFliper.setDisplayedChild(0);
                mSetColorData();
            } else if (pos == 1) {
                mSetSeekbarClick();
                mViewFliper.setDisplayedChild(1);
            }

            return rootView;
        }

        private void mSetSeekbarClick() {

            mSbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (seekBar != null) {
                        // Maps progress to a brush size fraction, so progress 50 gives 0.5f.
                        DrawingBoardView.getBrushSettings().setSelectedBrushSize(progress / 100f);
                    }

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // Set before the listener is attached, so restoring the saved opacity does not
            // re-apply the brush color.
            mSbOpacity.setProgress(mAlpha);

            mSbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Stores the opacity for later color picks, then rebuilds the brush color from
                    // the RGB of mBrushColor with it. For example, progress 128 with white gives
                    // 0x80FFFFFF.
                    mAlpha = Objects.requireNonNull(seekBar).getProgress();
                    DrawingBoardView.getBrushSettings().setColor(Color.argb(seekBar.getProgress(), Color.red(mBrushColor), Color.green(mBrushColor), Color.blue(mBrushColor)));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

        }

        /**
         * A horizontal strip. Index 0 opens the color picker, and index i above 0 applies
         * colorList entry i - 1 at the current opacity.
         */
        private void mSetColorData() {
            mRVColor.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            mRVColor.setAdapter(new ColorAdapter(new ColorAdapter.IndexChangeListener() {
                @Override
                public void onIndexChanged(int index) {

                    if (index == 0) {
                        OpenColorBox(0, true);
                    } else {

                        BrushConfig brush = DrawingBoardView.getBrushSettings();

                        // Index 1 picks colorList.get(0). Its red, green and blue parts go to the
                        // brush, and mAlpha supplies the alpha.
                        mBrushColor = colorList.get(index - 1);
                        brush.setColor(Color.argb(mAlpha, Color.red(colorList.get(index - 1)), Color.green(colorList.get(index - 1)), Color.blue(colorList.get(index - 1))));

                    }
                }
            }, getActivity()
            ));
        }

        /**
         * Builds and shows a color picker dialog. On OK the chosen color is saved in
         * SelectedItemHolder and becomes mBrushColor, and the brush takes it at the current
         * mAlpha. Cancel only closes the dialog.
         */
        private void OpenColorBox(int nColorIndex, final boolean isFromRecyclerView) {
            ColorDialogBuilder colorPickerDialog = new ColorDialogBuilder(mContext);
            String mtitle = getResources().getString(R.string.Choosecolor);
            colorPickerDialog.setTitle(mtitle);

            colorPickerDialog.selectedColors[0] = -1;
            ColorRenderer colorPicker = ColorRendererFactory.create(1);


            colorPickerDialog.getColorPickerView().setRenderer(colorPicker);
            colorPickerDialog.getColorPickerView().setDensity(12);
            OnColorSelectedListener liveColorListener = new OnColorSelectedListener() {
                @Override
                public void onColorSelected(int color) {
                }
            };

            // This live listener does nothing, so the brush changes only when OK is pressed.
            colorPickerDialog.getColorPickerView().listeners.add(liveColorListener);


            String mOK = getResources().getString(R.string.ok);
            ColorConfirmListener pickerClickListener = new ColorConfirmListener() {
                @Override
                public void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors) {
                    // Skipped when the static board is null, as it is once onDestroy has cleared
                    // it.
                    if (DrawingBoardView != null) {
                        SelectedItemHolder.setSelectedColor(lastSelectedColor);
                        BrushConfig brush = DrawingBoardView.getBrushSettings();
                        mBrushColor = lastSelectedColor;
                        brush.setColor(Color.argb(mAlpha, Color.red(lastSelectedColor), Color.green(lastSelectedColor), Color.blue(lastSelectedColor)));
                    }
                }
            };

            // Positive button hands the picked color to pickerClickListener
            ColorDialogClickListener okListener = new ColorDialogClickListener(colorPickerDialog, pickerClickListener);
            colorPickerDialog.setPositiveButton(mOK, okListener);

            String mCancel = getResources().getString(R.string.cancel);
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            };
            // Set on the same builder as the OK button, before create().
            colorPickerDialog.setNegativeButton(mCancel, onClickListener);
            AlertDialog dialog = colorPickerDialog.create();
            dialog.show();

        }
    }

    /**
     * Makes position the selected brush, applies the stored selected size to that brush, and then
     * notifies the brush settings' listeners.
     */
    private void setBrushSelected(int position) {
        BrushConfig mSettings = mDrawingView.getBrushSettings();
        mSettings.selectedBrush = (position);
        mSettings.brushes.brushAt(mSettings.selectedBrush).applySize(mSettings.selectedSize);
        mSettings.notifyListeners();
        final float mSize = mSettings.brushes.brushAt(mSettings.selectedBrush).sizeFraction;
    }
}
