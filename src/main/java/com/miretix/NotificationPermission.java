package com.miretix;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.watermark.R;

import data.PreferenceStore;
import logging.Logger;

/**
 * Activity which is used to request the notification permission from the user.
 * @see Activity
 */
public class NotificationPermission extends Activity {

    /**
     * Checks whether the user granted the post notification permission or not.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for the request code used in onCreate are handled here; results for any
        // other request are ignored.
        if (requestCode == 90905676) {
            try {
                // An empty result array (a cancelled request) skips only the grant handling; the
                // activity still finishes.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        PreferenceStore regPref = PreferenceStore.getInstance(PushCore.appContext);
                        // A Huawei token is generated only when an app id is set, the device maker
                        // is Huawei, and the stored flag is still false.
                        if (PushCore.huaweiAppId != null && !PushCore.huaweiAppId.isEmpty() && Build.MANUFACTURER.equalsIgnoreCase("Huawei") && !regPref.preferences.getBoolean("iz_canGenerateHuaweiToken", false)) {
                            PushCore.generateHuaweiToken(PushCore.appContext);
                        }
                        if (PushCore.senderId != null && !PushCore.senderId.isEmpty()) {
                            PushCore.initFirebase(PushCore.appContext, PushCore.senderId);
                        } else {
                            Logger.log(Log.ERROR, "mireTix", PushCore.appContext.getString(R.string.something_wrong_with_fcm_sender_id));
                        }
                    } else {
                        // A denied result is passed on together with the permission name.
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS);
                    }
                }
                finish();
                // This runs on every matching result, including an empty one.
                overridePendingTransition(R.anim.miretix_notification_permission_fade_in, R.anim.miretix_notification_permission_fade_out);
            } catch (Exception e) {
                ErrorReporter.report(PushCore.appContext, e.toString(), "mireTix", "onRequestPermissions");
            }
        }
    }

    /**
     * Requests the post notification permission from the user, or closes
     * the activity when it is already granted.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Only a denied state triggers the request, whose result arrives in
            // onRequestPermissionsResult; any other state closes the activity at once.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 90905676);
            } else {
                this.finish();
            }
        } catch (Exception e) {
            ErrorReporter.report(PushCore.appContext, e.toString(), "mireTix", "checkPermission");
        }
    }
}
