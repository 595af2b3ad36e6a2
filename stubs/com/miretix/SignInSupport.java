package com.miretix;

import android.content.Context;
import android.util.Log;

/** Stand-in for the push SDK's sign-in support: there is no sign-in server here; it logs the failure. */
public class SignInSupport {
    public static void onRequestFailed(Context context) {
        Log.i("SignInSupport", "onRequestFailed");
    }
}
