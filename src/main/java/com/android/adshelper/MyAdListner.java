/*
 * Callback contract with three outcomes; an implementer must supply each of them.
 */
package com.android.adshelper;

public interface MyAdListner {
    void onAdFailedToLoad();

    void onAdclosed();

    void onNoNeedToShow();
}
