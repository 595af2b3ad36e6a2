package com.miretix;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for the push SDK's core: there is no push server here, so the registration calls only
 * log what they were asked to do and record nothing remote.
 */
public class PushCore {
    public static Context appContext;
    public static String huaweiAppId;
    public static String senderId;

    public static void generateHuaweiToken(Context context) {
        Log.i("PushCore", "generateHuaweiToken");
    }

    public static void initFirebase(Context context, String senderId) {
        Log.i("PushCore", "initFirebase " + senderId);
    }

    public static void addUserProperty(HashMap<String, Object> properties) {
        Log.i("PushCore", "addUserProperty " + properties.keySet());
    }
}
