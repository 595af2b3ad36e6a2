package com.android.adshelper.ad.open;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Stand-in for the AdMob app-open ad: it observes the app's lifecycle, but no ad is served here.
 * isFromApp is set by screens that leave the app on purpose, so that no app-open ad follows; the next
 * start clears it.
 */
public class AppOpenManager implements LifecycleObserver {
    public static boolean isFromApp = false;

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        isFromApp = false;
    }
}
