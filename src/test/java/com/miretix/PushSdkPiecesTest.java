/*
 * Checks pieces of the push and ad code one at a time under Robolectric: the notification
 * permission screen, the one-tap sign-in callback, the passive ad callback and ServiceConnector.
 * Most results are read from ShadowLog through logged, so setUp clears the log and resets
 * PushCore's static context and sender id before each test. The bound-service test also sleeps,
 * because its answer needs real time.
 */
package com.miretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.util.Log;

import com.example.watermark.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import data.AdPayload;
import data.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class PushSdkPiecesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PushCore.appContext = app;
        PushCore.senderId = null;
        ShadowLog.clear();
    }

    /**
     * True only when some entry under tag has exactly msg; a longer message that merely contains
     * it does not count.
     */
    private static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void notificationPermissionAsksThenRegistersAndFinishes() {
        NotificationPermission activity = Robolectric.buildActivity(NotificationPermission.class).setup().get();
        // Created without the permission, the screen asks for POST_NOTIFICATIONS first and stays
        // open until the answer arrives.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(activity.isFinishing());

        PushCore.senderId = "1234";
        // The answer is delivered by hand with a granted result, since the shadow only records
        // permission requests.
        activity.onRequestPermissionsResult(90905676, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(logged("PushCore", "initFirebase 1234"));
        assertTrue(activity.isFinishing());

        // An empty sender id takes the error branch instead: the screen logs the sender-id error
        // string and still finishes.
        PushCore.senderId = "";
        NotificationPermission second = Robolectric.buildActivity(NotificationPermission.class).setup().get();
        second.onRequestPermissionsResult(90905676, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(logged("mireTix", app.getString(R.string.something_wrong_with_fcm_sender_id)));
        assertTrue(second.isFinishing());
    }

    @Test
    public void notificationPermissionAlreadyGrantedFinishesAtOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<NotificationPermission> controller = Robolectric.buildActivity(NotificationPermission.class).setup();
        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getLastRequestedPermission());
    }

    @Test
    public void oneTapSuccessClearsStoredNamesAndFailureReachesSignInSupport() {
        PreferenceStore store = PreferenceStore.getInstance(app);
        store.setString("email", "a@example.com");
        store.setString("fn", "Ann");
        store.setString("ln", "Lee");
        OneTapSignInCallback callback = new OneTapSignInCallback(app);

        callback.onSuccess("{}");
        for (String key : new String[]{"email", "fn", "ln"}) {
            // Reading with a null default shows the keys were overwritten with empty strings
            // rather than removed.
            assertEquals("", PreferenceStore.getInstance(app).preferences.getString(key, null));
        }
        callback.onFailure(500, "error", null);
        assertTrue(logged("SignInSupport", "onRequestFailed"));
    }

    @Test
    public void passiveApiCountsAndParsesObjectOrArrayAndFailsOverToFallback() {
        AdPayload ad = new AdPayload();
        ad.bid = "1.5";
        ad.realBid = "1.25";
        ad.adId = "ad7";
        // mediationStats is static and kept across tests, so counts are taken relative to its size
        // before this test.
        int before = AdMediation.mediationStats.size();

        new PassiveApiCallback(ad, System.currentTimeMillis()).onSuccess("{\"ads\":1}");
        assertEquals(before + 1, AdMediation.mediationStats.size());
        // The stats entry keeps the ad id under a and bid, not realBid, under b: 1.5 rather than
        // 1.25.
        assertEquals("ad7", AdMediation.mediationStats.get(before).optString("a"));
        assertEquals(1.5, AdMediation.mediationStats.get(before).optDouble("b"), 0);
        assertTrue(logged("AdMediation", "parseAdResponse ad7 {\"ads\":1}"));
        new PassiveApiCallback(ad, System.currentTimeMillis()).onSuccess("[1,2]");
        assertEquals(before + 2, AdMediation.mediationStats.size());
        // A top-level array is wrapped into an object under the empty key before parsing, so [1,2]
        // is logged as {"":[1,2]}.
        assertTrue(logged("AdMediation", "parseAdResponse ad7 {\"\":[1,2]}"));

        new PassiveApiCallback(ad, System.currentTimeMillis()).onFailure(503, "busy", null);
        // A failure logs the ad id with what AdMediation.fallbackFor returns for the same ad.
        assertTrue(logged("AdMediation", "onAdFailed ad7 " + AdMediation.fallbackFor(ad)));
    }

    /**
     * Keeps the last result and whether onResult ran on the main looper's thread.
     */
    static class Recorder implements ServiceConnector.Callback {
        ServiceConnector.Label label;
        Exception error;
        boolean onMainThread;

        @Override
        public void onResult(ServiceConnector.Label label, Exception error) {
            this.label = label;
            this.error = error;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    @Test
    public void serviceConnectorReportsContextErrorOnMainThread() {
        Recorder recorder = new Recorder();
        new ServiceConnector().connect(null, recorder);
        // Nothing is reported synchronously; the error reaches the callback only after the main
        // looper runs.
        assertNull(recorder.error);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("d - Error: context null", recorder.error.getMessage());
        assertTrue(recorder.onMainThread);
    }

    @Test
    public void serviceConnectorReturnsTheBoundServiceAnswer() throws Exception {
        // Answers every transaction with no exception and one string, which ServiceConnector hands
        // back as the label.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString("ad-id-42");
                return true;
            }
        };
        // The application shadow hands this binder to bindService calls for this component name.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms", "AdIdService"), service);
        Recorder recorder = new Recorder();
        new ServiceConnector().connect(app, recorder);
        // Polls up to 200 × 20 ms = 4 s, draining the looper each turn, until a label or an error
        // arrives.
        for (int i = 0; i < 200 && recorder.label == null && recorder.error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(recorder.error);
        assertEquals("ad-id-42", recorder.label.label);
        assertTrue(recorder.onMainThread);
    }
}
