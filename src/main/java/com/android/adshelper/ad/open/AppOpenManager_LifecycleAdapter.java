package com.android.adshelper.ad.open;

import androidx.lifecycle.e;
import androidx.lifecycle.f_2;
import androidx.lifecycle.j_2;
import androidx.lifecycle.o_2;

/**
 * Forwards only ON_START to the receiver; every other lifecycle event, and the catch-all pass, is
 * ignored.
 */
public class AppOpenManager_LifecycleAdapter implements e {
    public final AppOpenManager mReceiver;

    public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(j_2 owner, f_2.b_2 event, boolean onAny, o_2 logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            // The catch-all pass carries no per-method work here, so returning early keeps onStart
            // from running twice for one event.
            return;
        }
        if (event == f_2.b_2.ON_START) {
            if (hasLogger) {
                // Each method is delivered only once per logger.
                Integer calledMask = logger.a.get("onStart");
                int mask = calledMask != null ? calledMask : 0;
                // Bit 1 marks onStart as already delivered for this logger; the mask is written
                // back before the check so later passes see it.
                boolean alreadyCalled = (mask & 1) != 0;
                logger.a.put("onStart", mask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            mReceiver.onStart();
        }
    }
}
