package com.android.adshelper.outbrain.middle;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.android.adshelper.AdsHelper;
import com.android.adshelper.AdsID;
import com.android.adshelper.outbrain.MyMiddleAdsListner;

/**
 * Lazily created singleton; getSharedInstance has no locking, so it is meant to be called from one
 * thread.
 */
public class MiddleHelperOutbrain {

    private static MiddleHelperOutbrain sharedInstance;
    public Context mContext;

    public static int mUserClickCounter = 0;


    public static MiddleHelperOutbrain getSharedInstance (){
        if(sharedInstance == null){
            sharedInstance  = new MiddleHelperOutbrain();
        }
        return sharedInstance;
    }

    public MyMiddleAdsListner myAdListner;

    /**
     * mContext must be the AppCompatActivity passed to checkNShowInterstitialAd; any other Context type
     * fails the cast.
     */
    private void showObInterad(){
        AppCompatActivity activity = (AppCompatActivity) mContext;
        // The dialog is only shown when the fragment manager's state is not saved; otherwise the
        // listener is closed at once so the caller never waits.
        if (!activity.getSupportFragmentManager().isStateSaved()){
            OutbrainInterDialog.show(activity, new OutbrainInterDialog.OnDismissListener() {
                @Override
                public void onDismiss() {
                    myAdListner.onAdclosed();
                }
            });

        }else {
            myAdListner.onAdclosed();
        }
    }

    /**
     * Exactly one listener callback is expected per call: onAdclosed after a dialog or skip, or
     * onNoNeedToShow when offline or the flag is off.
     */
    public void checkNShowInterstitialAd(Context context, MyMiddleAdsListner myAdListner) {
        this.mContext = context;
        this.myAdListner = myAdListner;
        if (AdsHelper.isNetworkAvailable(context) && AdsID.isOutbrain_AdsShow) {
            showObInterad();
        }else {
            this.myAdListner.onNoNeedToShow();
        }

    }
}
