/*
 * Robolectric tests of the app's own small native link ad on GalleryActivity: which server image
 * shows, which link a click opens, and the rotation index saved under
 * AdsID.SmallNativeCustomPreKey. setUp registers a browser activity for https VIEW intents so the
 * link intent can resolve, and tearDown empties the static server list and the bundled link so the
 * cases stay independent.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ImageView;

import com.android.adshelper.AdsID;
import com.android.adshelper.SharedPreferencesUtil;
import com.android.adshelper.model.ServerCustomImagestatus;
import com.example.watermark.GalleryActivity;
import com.example.watermark.R;
import com.example.watermark.VideoStore;
import com.google.android.material.button.MaterialButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The app's own small native link ad, as the gallery screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class CustomLinkSmallNativeTest {

    @Before
    public void setUp() {
        VideoStore.install();
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, filter);
    }

    @After
    public void tearDown() {
        AdsID.mserverCustomImages.clear();
        AdsID.mServer_custom_Linkads = "";
    }

    /**
     * Builds one server entry whose button text also names its thumb, with a valid green button
     * colour unless a case overrides it.
     */
    private static ServerCustomImagestatus image(String text, String link) {
        ServerCustomImagestatus image = new ServerCustomImagestatus();
        image.setBtnText(text);
        image.setBtnColor("#4CAF50");
        image.setThumb("https://ads.example/" + text + ".png");
        image.setServercustomLink(link);
        return image;
    }

    private static GalleryActivity showAd() {
        return Robolectric.buildActivity(GalleryActivity.class).setup().get();
    }

    /**
     * Clicks the ad button, runs the posted work, then reads the next start from the application,
     * which records starts made through the application context.
     */
    private static Intent clickAd(GalleryActivity gallery) {
        gallery.findViewById(R.id.mbtnNativeAds).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void serverImagesShowInTurnAndAClickOpensTheShownLink() {
        AdsID.mserverCustomImages.add(image("One", "https://ads.example/1"));
        AdsID.mserverCustomImages.add(image("Two", "https://ads.example/2"));
        AdsID.mserverCustomImages.add(image("Three", "https://ads.example/3"));
        // Each showAd builds a fresh activity, and the shown image moves on by one each time: from
        // the default index 0 the first show lands on Two, then Three, then wraps to One.
        String[] shown = {"Two", "Three", "One"};
        GalleryActivity gallery = null;
        for (String text : shown) {
            gallery = showAd();
            assertEquals(text, ((MaterialButton) gallery.findViewById(R.id.mbtnNativeAds)).getText().toString());
        }
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(gallery);
        // The saved 0 matches the image on screen, One, so the stored value is the index of the
        // shown image.
        assertEquals(0, prefs.getInt(AdsID.SmallNativeCustomPreKey));

        // The click opens the shown image's link and then moves the ad on, so the button reads Two
        // and the saved index becomes 1.
        assertEquals("https://ads.example/1", clickAd(gallery).getDataString());
        assertEquals("Two", ((MaterialButton) gallery.findViewById(R.id.mbtnNativeAds)).getText().toString());
        assertEquals(1, prefs.getInt(AdsID.SmallNativeCustomPreKey));
    }

    @Test
    public void aSavedIndexPastAShorterListStartsAgainAtTheFirstImage() {
        AdsID.mserverCustomImages.add(image("One", "https://ads.example/1"));
        AdsID.mserverCustomImages.add(image("Two", "https://ads.example/2"));
        // Index 5 is out of range for two images; the expected result is a restart at the first
        // image rather than an out-of-bounds error.
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).setInt(AdsID.SmallNativeCustomPreKey, 5);
        GalleryActivity gallery = showAd();
        assertEquals("One", ((MaterialButton) gallery.findViewById(R.id.mbtnNativeAds)).getText().toString());
        assertEquals("https://ads.example/1", clickAd(gallery).getDataString());
    }

    @Test
    public void aMalformedButtonColorNeitherStopsTheShowNorCrashesTheClick() {
        AdsID.mserverCustomImages.add(image("One", "https://ads.example/1"));
        AdsID.mserverCustomImages.add(image("Two", "https://ads.example/2"));
        AdsID.mserverCustomImages.add(image("Three", "https://ads.example/3"));
        // Image Two gets a colour string of only five hex digits and Three gets none. From index 0
        // the show still lands on Two, and the click opens Two's link and saves 2, so neither bad
        // colour blocks the display or the click's advance.
        AdsID.mserverCustomImages.get(1).setBtnColor("#12345");
        AdsID.mserverCustomImages.get(2).setBtnColor(null);
        GalleryActivity gallery = showAd();
        assertEquals("https://ads.example/2", clickAd(gallery).getDataString());
        assertEquals(2, new SharedPreferencesUtil(gallery).getInt(AdsID.SmallNativeCustomPreKey));
    }

    @Test
    public void withoutServerImagesTheBundledImageShowsAndOpensTheLink() {
        // With an empty server list, the bundled drawable fills the image view and the click opens
        // mServer_custom_Linkads.
        AdsID.mServer_custom_Linkads = "https://ads.example/app";
        GalleryActivity gallery = showAd();
        ImageView image = gallery.findViewById(R.id.mIvCustomview);
        // getCreatedFromResId shows the background came from the small_native_1 resource rather
        // than from a downloaded thumb.
        assertEquals(R.drawable.small_native_1, shadowOf(image.getBackground()).getCreatedFromResId());
        assertEquals("https://ads.example/app", clickAd(gallery).getDataString());
    }
}
