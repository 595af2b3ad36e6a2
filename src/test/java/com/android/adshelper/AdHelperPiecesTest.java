/*
 * Exercises pieces of the ad helper under Robolectric, all on one themed activity: the rotating
 * banner and big-native loaders, the app-open lifecycle observer and its generated adapter, the
 * grid that evens out row heights, and Gson parsing of the custom-image model. The loaders keep
 * their rotation position in static AdsID counters, so each test writes every id, link and counter
 * it relies on before calling them. The offline checks come last in their tests because goOffline
 * changes connectivity for the rest of that test. Clicks on ad views are checked through the
 * shadow activity's queue of started intents.
 */
package com.android.adshelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MethodCallsLogger;

import com.android.adshelper.ad.banner.AlternateBanner;
import com.android.adshelper.ad.bignative.AlternateBigNative;
import com.android.adshelper.ad.open.AppOpenManager;
import com.android.adshelper.ad.open.AppOpenManager_LifecycleAdapter;
import com.android.adshelper.model.ServerCustomImages;
import com.android.adshelper.model.ServerCustomImagestatus;
import com.android.adshelper.outbrain.AutoMeasureGridView;
import com.android.adshelper.outbrain.GridViewMeasurableItemsAdapter;
import com.android.adshelper.outbrain.middle.gridview.GridViewItemLayout;
import com.example.watermark.R;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AdHelperPiecesTest {
    /**
     * Built fresh before each test; every view in the tests is created on this context, so the
     * theme set in setUp applies to all of them.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it is a live foreground
        // activity when the tests start other activities from it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before any view is built from this context, because views such as
        // MaterialButton read their styling from it when constructed.
        activity.setTheme(R.style.AppTheme);
    }

    /**
     * Registers one handler for exactly this intent with the shadow package manager, so a lookup
     * for it resolves; an intent with a different action, data or category would not match this
     * entry.
     */
    private void canOpen(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.browser";
        info.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /**
     * Makes a disconnected Wi-Fi network the active one, so any connectivity check made afterwards
     * in the same test sees no connection.
     */
    private void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void bannerCyclesAdmobFbCustomAndHidesOffline() {
        // Ids, link and counter are static fields shared by every test run in the same process, so
        // they are all set here rather than relied upon; counter 0 is the first position of the
        // rotation.
        AdsID.Admob_Banner = "admob";
        AdsID.FB_banner = "fb";
        AdsID.Custom_Banner = "custom";
        AdsID.mLinkads = "https://example.com/banner";
        AdsID.adsValueBanner = 0;
        canOpen(new Intent(Intent.ACTION_VIEW, Uri.parse(AdsID.mLinkads)));
        FrameLayout parent = new FrameLayout(activity);
        FrameLayout frame = new FrameLayout(activity);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the frame needs layout params of its own so
        // the height check below has something to read.
        parent.addView(frame, new FrameLayout.LayoutParams(-1, -2));

        // AdMob, then FB: the stand-ins serve nothing and hide the frame; the counter moves on.
        AlternateBanner.checkAdsStatus(AdsID.adsValueBanner, activity, frame);
        assertEquals(View.GONE, frame.getVisibility());
        // Each call passes the current counter and the loader advances it: 0 becomes 1 here, 1
        // becomes 2 on the next call, and 2 wraps back to 0 on the custom call.
        assertEquals(1, AdsID.adsValueBanner);
        // The frame is made visible again before each call, so a GONE result proves that this call
        // hid it.
        frame.setVisibility(View.VISIBLE);
        AlternateBanner.checkAdsStatus(AdsID.adsValueBanner, activity, frame);
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(2, AdsID.adsValueBanner);

        // Custom: the local banner, and a click opens the link.
        frame.setVisibility(View.VISIBLE);
        AlternateBanner.checkAdsStatus(AdsID.adsValueBanner, activity, frame);
        // After the third position the counter is back at 0, so a fourth call would start the
        // cycle again from the first id.
        assertEquals(0, AdsID.adsValueBanner);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(150, frame.getLayoutParams().height);
        assertEquals(R.drawable.img_banner, shadowOf(frame.getBackground()).getCreatedFromResId());
        // Cleared first so the true value read after the click can only come from the click
        // handler; AppOpenManager.onStart clears it again, as the lifecycle test shows.
        AppOpenManager.isFromApp = false;
        frame.performClick();
        // getNextStartedActivity pops the intent the click started; its data must be the banner
        // link registered through canOpen.
        assertEquals(Uri.parse(AdsID.mLinkads), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(AppOpenManager.isFromApp);

        goOffline();
        // A fresh frame that has never been hidden, so its GONE state can only come from the
        // offline call.
        FrameLayout other = new FrameLayout(activity);
        AlternateBanner.checkAdsStatus(AdsID.adsValueBanner, activity, other);
        assertEquals(View.GONE, other.getVisibility());
        // Offline, the loader hides the frame without advancing the counter, which stays at 0.
        assertEquals(0, AdsID.adsValueBanner);
    }

    @Test
    public void bigNativeCyclesToCustomLayoutAndHidesOffline() {
        // Same static setup as the banner test, plus the button text and colour the custom layout
        // applies; #FF0000 parses to the same int as Color.RED, which the tint checks compare
        // against.
        AdsID.Admob_BgNative = "admob";
        AdsID.FB_BgNative = "fb";
        AdsID.Custom_Big_Native = "custom";
        AdsID.mAdBtnTxt = "Install";
        AdsID.mAdBtnColor = "#FF0000";
        AdsID.mAdBigNativecustomimage = "";
        AdsID.mServer_custom_Linkads = "https://example.com/native";
        AdsID.adsValueBigNative = 0;
        canOpen(new Intent(Intent.ACTION_VIEW, Uri.parse(AdsID.mServer_custom_Linkads)).addCategory(Intent.CATEGORY_BROWSABLE));
        FrameLayout holder = new FrameLayout(activity);
        LinearLayout adLayout = new LinearLayout(activity);
        // The custom layout starts hidden, so its VISIBLE state after the third call is known to
        // come from the loader.
        adLayout.setVisibility(View.GONE);
        ImageView img = new ImageView(activity);
        MaterialButton button = new MaterialButton(activity);
        TextView txtAd = new TextView(activity);

        // Calls 1 and 2 take the first two positions: the counter reads 1 and then 2, and both the
        // holder and the custom layout stay hidden each time.
        for (int call = 1; call <= 2; call++) {
            AlternateBigNative.checkAdsStatus(AdsID.adsValueBigNative, activity, holder, adLayout, img, button, txtAd);
            assertEquals(call, AdsID.adsValueBigNative);
            assertEquals(View.GONE, holder.getVisibility());
            assertEquals(View.GONE, adLayout.getVisibility());
        }
        holder.setVisibility(View.VISIBLE);
        // The third call wraps the counter to 0 and shows the custom layout while leaving the
        // holder hidden, styled from the AdsID fields set above.
        AlternateBigNative.checkAdsStatus(AdsID.adsValueBigNative, activity, holder, adLayout, img, button, txtAd);
        assertEquals(0, AdsID.adsValueBigNative);
        assertEquals(View.GONE, holder.getVisibility());
        assertEquals(View.VISIBLE, adLayout.getVisibility());
        assertEquals("Install", button.getText().toString());
        // Button and label both take their tint from mAdBtnColor.
        assertEquals(Color.RED, button.getBackgroundTintList().getDefaultColor());
        assertEquals(Color.RED, txtAd.getBackgroundTintList().getDefaultColor());
        assertEquals(R.drawable.big_native_1, shadowOf(img.getBackground()).getCreatedFromResId());
        // Clicking the button starts an intent whose data is mServer_custom_Linkads.
        button.performClick();
        assertEquals(Uri.parse(AdsID.mServer_custom_Linkads), shadowOf(activity).getNextStartedActivity().getData());

        goOffline();
        // Shown again so the GONE check after the offline call proves that call hid it.
        holder.setVisibility(View.VISIBLE);
        AlternateBigNative.checkAdsStatus(AdsID.adsValueBigNative, activity, holder, adLayout, img, button, txtAd);
        assertEquals(View.GONE, holder.getVisibility());
        assertEquals(0, AdsID.adsValueBigNative);
    }

    /**
     * Counts onStart calls and still runs the real handler, so a test sees both the count and the
     * handler's effect on AppOpenManager.isFromApp.
     */
    static class CountingManager extends AppOpenManager {
        int starts;

        @Override
        public void onStart() {
            starts++;
            super.onStart();
        }
    }

    @Test
    public void appOpenManagerGetsOnStartOncePerStart() {
        // LifecycleRegistry needs its owner and the owner must return that registry, so the lambda
        // reads a one-element array that is filled in after the registry exists.
        final LifecycleRegistry[] registry = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> registry[0];
        registry[0] = new LifecycleRegistry(owner);
        CountingManager manager = new CountingManager();
        registry[0].addObserver(manager);
        // Set true so the check after ON_START shows that onStart cleared it.
        AppOpenManager.isFromApp = true;

        registry[0].handleLifecycleEvent(Lifecycle.Event.ON_START);
        // ON_RESUME does not reach onStart: after START and RESUME the count is still 1.
        registry[0].handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        assertEquals(1, manager.starts);
        assertFalse(AppOpenManager.isFromApp);
        // STOP followed by START is a second start, giving a count of 2.
        registry[0].handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        registry[0].handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertEquals(2, manager.starts);

        // One logger lets a method through once; the catch-all pass calls nothing.
        AppOpenManager_LifecycleAdapter adapter = new AppOpenManager_LifecycleAdapter(manager);
        // MethodCallsLogger.approveCall approves a given method once per logger instance, so the
        // first ON_START call below runs onStart and the second, sharing the logger, is skipped.
        MethodCallsLogger logger = new MethodCallsLogger();
        adapter.callMethods(owner, Lifecycle.Event.ON_START, false, logger);
        adapter.callMethods(owner, Lifecycle.Event.ON_START, false, logger);
        adapter.callMethods(owner, Lifecycle.Event.ON_START, true, null);
        // Count trace: 2 before the adapter calls, 3 after the first one, and unchanged by the
        // repeated call and the onAny pass with a null logger.
        assertEquals(3, manager.starts);
    }

    /**
     * Four items whose heights grow with position: 20 + 30 * position gives 20, 50, 80 and 110
     * pixels.
     */
    static class TallerItemsAdapter extends BaseAdapter implements GridViewMeasurableItemsAdapter {
        final Context context;

        TallerItemsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each item is a GridViewItemLayout told its position and holding one full-width child
            // of that item's height.
            GridViewItemLayout item = new GridViewItemLayout(context);
            item.setPosition(position);
            item.addView(new View(context), new LinearLayout.LayoutParams(-1, 20 + 30 * position));
            return item;
        }

        @Override
        public void measureItems(int columnWidth) {
            for (int i = 0; i < getCount(); i++) {
                getView(i, null, null).measure(View.MeasureSpec.makeMeasureSpec(columnWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Test
    public void gridGivesTheItemsOfARowOneHeight() {
        // didInit is a static flag on the grid class, reset so this grid starts as if no other had
        // been created in this process.
        AutoMeasureGridView.didInit = false;
        AutoMeasureGridView grid = new AutoMeasureGridView(activity);
        // Two columns put items 0 and 1 in the first row and items 2 and 3 in the second.
        grid.setNumColumns(2);
        grid.setAdapter(new TallerItemsAdapter(activity));
        activity.setContentView(grid);
        // Runs the pending layout passes so the children exist and have heights before they are
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(4, grid.getChildCount());
        // Row 0 holds heights 20 and 50 and both end up 50; row 1 holds 80 and 110 and both end up
        // 110, the tallest item of each row.
        assertEquals(50, grid.getChildAt(0).getHeight());
        assertEquals(50, grid.getChildAt(1).getHeight());
        assertEquals(110, grid.getChildAt(2).getHeight());
        assertEquals(110, grid.getChildAt(3).getHeight());
    }

    @Test
    public void serverCustomImagesParseWithTheirSerializedNames() {
        // Keys are the serialized names, which differ from the getter names: native_button_text
        // feeds getNativeButtonText and ServerCustomImageStatus feeds the list.
        String json = "{\"native_button_text\":\"Open\",\"server_custom_Linkads\":\"https://example.com/l\","
                + "\"ServerCustomImageStatus\":[{\"id\":\"7\",\"btn_text\":\"Go\",\"btn_color\":\"#00FF00\","
                + "\"thumb\":\"https://example.com/t.png\",\"servercustomLink\":\"https://example.com/s\"}]}";
        ServerCustomImages images = new Gson().fromJson(json, ServerCustomImages.class);
        assertEquals("Open", images.getNativeButtonText());
        assertEquals("https://example.com/l", images.getServerCustomLinkads());
        // The list holds the single object from the JSON array.
        ServerCustomImagestatus status = images.getServerCustomImageStatus().get(0);
        assertEquals("7", status.getId());
        assertEquals("Go", status.getBtnText());
        assertEquals("#00FF00", status.getBtnColor());
        assertEquals("https://example.com/t.png", status.getThumb());
        assertEquals("https://example.com/s", status.getServercustomLink());
    }
}
