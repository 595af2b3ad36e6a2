/*
 * Opens the settings screen under Robolectric before each test and checks what each card starts:
 * the language picker, the privacy page, share and feedback choosers, the store page, and back.
 * clickAndNext is the common step: click a view, drain the main looper, then take the next intent
 * the activity started. Tests that need an outside app first register a handler with handle.
 */
package com.example.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import common.AppState;
import util.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity settings;

    @Before
    public void setUp() {
        // Static flag reset before the activity is built, so a value set by another test does not
        // reach this screen.
        AppState.isRecreateNeeded = false;
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        settings = controller.get();
    }

    private String label() {
        return ((TextView) settings.findViewById(R.id.mTxt_Language)).getText().toString();
    }

    private Intent clickAndNext(int id) {
        settings.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the click started nothing, which rateUsWithoutAStoreAppStaysOnSettings
        // relies on.
        return shadowOf(settings).getNextStartedActivity();
    }

    /** Gives the scheme a handler so resolveActivity finds one. */
    private static void handle(String scheme) throws Exception {
        ComponentName app = new ComponentName("com.handler", "com.handler.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // CATEGORY_DEFAULT is needed because implicit intents passed to startActivity or
        // resolveActivity only match filters that declare it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        // The package-manager shadow needs the component itself before an intent filter can be
        // attached to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    @Test
    public void homeSettingIconOpensSettings() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.mImgSetting).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsEnglishBeforeAnyChoice() {
        assertEquals("English", label());
    }

    @Test
    public void pickingHindiShowsItBackInSettings() {
        Intent next = clickAndNext(R.id.mCv_Language);
        assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());
        // Mirrors the back stack: settings is paused and stopped while the language list is in
        // front, then brought back through restart, start and resume.
        controller.pause().stop();
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, next).setup().get();
        ListView list = language.findViewById(R.id.mLvLanguage);
        // Clicks the row whose text contains Hindi, found by text so the test does not depend on
        // the list's order.
        shadowOf(list).performItemClick(shadowOf(list).findIndexOfItemContainingText("Hindi"));
        assertTrue(language.isFinishing());
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The choice is stored as the code hi under My_Lang, and settings shows it on return once
        // the looper is drained.
        assertEquals("hi", SharedPrefs.get(settings, "My_Lang"));
        assertEquals("Hindi", label());
    }

    @Test
    public void privacyOpensThePolicyUrl() throws Exception {
        handle("https");
        Intent next = clickAndNext(R.id.mCv_Privacy);
        assertEquals("https://policy.example/privacy", next.getDataString());
    }

    @Test
    public void shareStartsTextChooserWithRecommendation() {
        Intent next = clickAndNext(R.id.mCv_Share);
        assertEquals(Intent.ACTION_CHOOSER, next.getAction());
        Intent share = next.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=com.example.sample\n\n", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateUsOpensTheMarketUriOfThePackage() throws Exception {
        handle("market");
        Intent next = clickAndNext(R.id.mCv_RateUs);
        assertEquals("market://details?id=" + settings.getPackageName(), next.getDataString());
    }

    @Test
    public void rateUsWithoutAStoreAppStaysOnSettings() {
        // With activity checks on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves instead of recording it; no market handler is registered here, so no
        // intent is recorded and the screen must stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(clickAndNext(R.id.mCv_RateUs));
        assertFalse(settings.isFinishing());
    }

    @Test
    public void feedbackStartsEmailChooser() {
        Intent next = clickAndNext(R.id.mCv_Feedback);
        assertEquals(Intent.ACTION_CHOOSER, next.getAction());
        Intent mail = next.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@support.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void backFinishes() {
        settings.findViewById(R.id.mIv_Back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
    }
}
