/*
 * Lets the user pick a shape from a two-column grid built from the asset folder "shapes", and
 * hands the chosen shape back to AddVideoWatermarkActivity as a bitmap. initView first sets up the
 * small native ad area, choosing a helper from the remote network code or hiding the container. It
 * saves the container's resulting visibility, then fills the grid. onResume reapplies that saved
 * visibility unless reward mode is on. A grid click loads the item through Glide, draws it into a
 * bitmap, stores it on the AddVideoWatermarkActivity instance and finishes with RESULT_OK, while
 * the back icon finishes with RESULT_CANCELED.
 */
package com.example.watermark;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import base.BaseActivity;

import com.android.adshelper.AdsHelper;
import com.android.adshelper.AdsID;
import com.android.adshelper.ad.smallnative.AlternateSmallNative;
import com.android.adshelper.ad.smallnative.CustomLinkSmallNativeHelper;
import com.android.adshelper.ad.smallnative.FbSmallNativeUtils;
import com.android.adshelper.ad.smallnative.SmallNativeHelper;
import com.android.adshelper.outbrain.nativeads.OutbrainSmallNative;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.transition.Transition;
import com.example.adapter.ShapeAdapter;
import com.google.android.material.button.MaterialButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Registered as the adapter's click listener in msetAdpater, so ShapeAdapter calls onItemClick
 * with the clicked item's string.
 */
public class ShapeActivity extends BaseActivity implements ShapeAdapter.OnItemClickListener
{
    @BindView(R.id.mIVBack)
    public ImageView mIVBack;
    @BindView(R.id.mRecyclerVshape)
    public RecyclerView mRecyclerVshape;
    public ShapeAdapter shapeAdapter;

    public RelativeLayout mRelSmallNativeAdview;
    /**
     * Starts as VISIBLE and is overwritten at the end of initView, so onResume can restore the
     * container's state once reward mode is off.
     */
    private int mSmallNativeVisibility = View.VISIBLE;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fills mIVBack and mRecyclerVshape and wires the back click through
        // ShapeActivity_ViewBinding; the @BindView fields stay null until this call returns.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shape;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        mRelSmallNativeAdview = findViewById(R.id.mRelSmallNativeAdview);
        FrameLayout mFlSmallNative = findViewById(R.id.mFlSmallNative);
        LinearLayout mLLCustomAdsView = findViewById(R.id.mLLCustomAdsView);
        ImageView mIvCustomview = findViewById(R.id.mIvCustomview);
        TextView mTxtAd = findViewById(R.id.mTxtAd);
        MaterialButton mbtnNativeAds = findViewById(R.id.mbtnNativeAds);

        // Reward mode hides the whole ad container. Otherwise isAllAppAD_AdmobTrue_or_customFalse
        // chooses between the network-code branches and the custom-link helper.
        if (!AdsID.isShowRewardAds) {
            if (AdsID.isAllAppAD_AdmobTrue_or_customFalse) {
                mFlSmallNative.setVisibility(View.VISIBLE);
                mLLCustomAdsView.setVisibility(View.GONE);
                if(AdsHelper.isEmptyStr(AdsID.Network_SmallNative)){
                    mRelSmallNativeAdview.setVisibility(View.GONE);
                }
                else {
                    // Codes are compared ignoring case. Every helper receives the same frame,
                    // custom layout, image, button and text views.
                    if (AdsID.Network_SmallNative.equalsIgnoreCase("a")) {
                        AlternateSmallNative.checkAdsStatus(AdsID.adsValueSmallNative, ShapeActivity.this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
                    } else if (AdsID.Network_SmallNative.equalsIgnoreCase("g")) {
                        SmallNativeHelper.showSmallNativeAd(ShapeActivity.this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
                    } else if (AdsID.Network_SmallNative.equalsIgnoreCase("f")) {
                        FbSmallNativeUtils.showFBSmallNativeOther(ShapeActivity.this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
                    } else if (AdsID.Network_SmallNative.equalsIgnoreCase("c")) {
                        CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(ShapeActivity.this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
                    } else if (AdsID.Network_SmallNative.equalsIgnoreCase("ob")) {
                        // This branch passes only the frame to the constructor and keeps no
                        // reference to the object.
                        new OutbrainSmallNative(this, mFlSmallNative);
                    } else {
                        // An unrecognised code hides the container, the same as an empty one.
                        mRelSmallNativeAdview.setVisibility(View.GONE);
                    }
                }
            } else {
                // The custom-link helper runs here whatever the network code holds.
                CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(ShapeActivity.this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
            }
        } else {
            mRelSmallNativeAdview.setVisibility(View.GONE);
        }
        // Read after all branches, so it records which hide path ran; for example, an empty
        // network code stores GONE.
        mSmallNativeVisibility = mRelSmallNativeAdview.getVisibility();

        msetAdpater();
    }

    @Override
    public void onResume() {
        super.onResume();
        // AdsID.isShowRewardAds is a static flag that SplashActivity sets, so it is checked again
        // on every resume.
        if (AdsID.isShowRewardAds) {
            mRelSmallNativeAdview.setVisibility(View.GONE);
        } else {
            // Keeps the container hidden when initView hid it for an empty or unknown network code.
            mRelSmallNativeAdview.setVisibility(mSmallNativeVisibility);
        }
    }

    @OnClick(R.id.mIVBack)
    public void onViewClicked() {
        // No bitmap is stored on this path, so the caller gets a cancel with mShapeBitmap left as
        // it was.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onItemClick(String mShape) {
        // Glide.with(activity) ties the request to this activity's lifecycle.
        RequestManager requestManager = Glide.with(ShapeActivity.this);
        SimpleTarget<Drawable> viewtarget = new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {

                // Render the loaded shape into a bitmap and hand it back to the watermark screen
                Bitmap bitmap =
                        Bitmap.createBitmap(resource.getIntrinsicWidth(), resource.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

                // The bitmap takes the drawable's intrinsic size, so a 200x150 drawable gives a
                // 200x150 ARGB_8888 bitmap.
                final Canvas canvas = new Canvas(bitmap);

                // A Drawable draws inside its bounds, which start empty, so without this call
                // nothing would reach the bitmap.
                resource.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

                resource.draw(canvas);

                // The bitmap is stored before setResult, so a RESULT_OK from this screen always
                // comes with mShapeBitmap set.
                AddVideoWatermarkActivity.getInstance().mShapeBitmap = bitmap;
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {

            }

        };

        // asDrawable makes onResourceReady receive a Drawable. The adapter's string is parsed as a
        // Uri and loaded as is.
        requestManager.asDrawable().load(Uri.parse(mShape)).into(viewtarget);
    }

    /**
     * Returns the bare file names directly under mShapeDir. It returns null, not an empty list,
     * when the folder lists nothing or listing throws IOException.
     */
    private ArrayList<String> getShape(String mShapeDir){
        AssetManager am = ShapeActivity.this.getAssets();
        String fileList[];
        try {
            fileList = am.list(mShapeDir);
            // AssetManager.list gives an empty array for a folder that does not exist, so a
            // missing folder also yields null.
            if(fileList == null || fileList.length <= 0)
                return null;
            ArrayList<String> shapeNames = new ArrayList<>();
            Collections.addAll(shapeNames, fileList);
            return shapeNames;
        } catch (IOException e) {
            return null;
        }
    }

    private void msetAdpater(){
        // Two columns per row.
        mRecyclerVshape.setLayoutManager(new GridLayoutManager(this,2));

        ArrayList<String> data = getShape("shapes");

        // The folder name goes to the adapter along with the names, because list() returns names
        // without the "shapes" prefix.
        shapeAdapter = new ShapeAdapter(this, "shapes",data, this);
        mRecyclerVshape.setAdapter(shapeAdapter);
    }


}
