/*
 * Callbacks for an ad outcome: custom shown, closed, failed, or not needed.
 */
package com.android.adshelper.outbrain;

public interface MyMiddleAdsListner {

    public void onCustomAdShow();
    public void onAdclosed();
    public void onAdFailedToLoad();

    public void onNoNeedToShow();

}
