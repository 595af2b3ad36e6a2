/*
 * Robolectric tests of what a tap on the first video in the album grid starts, depending on
 * AdsID's interstitial counter and flags. setUp installs a VideoStore with one video, passes its
 * folder to AlbumsPhotoActivity through a static field before building the activity, and sets the
 * network to "g" with a target count of 2. Because AdsID and SelectedItemHolder are static,
 * tearDown resets the fields the cases change so that one case does not leak into the next.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.android.adshelper.AdsID;
import com.example.watermark.AddVideoWatermarkActivity;
import com.example.watermark.AlbumsPhotoActivity;
import com.example.watermark.R;
import com.example.watermark.VideoStore;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import model.AlbumDirectoryModel;
import util.SelectedItemHolder;

/** The interstitial gate on a video tap in the album grid. */
@RunWith(RobolectricTestRunner.class)
public class AdGateTest {
    private AlbumsPhotoActivity album;
    private String video;

    @Before
    public void setUp() throws Exception {
        VideoStore.install();
        video = VideoStore.addVideo("DCIM/Alpha/a1.mp4");
        AlbumDirectoryModel model = new AlbumDirectoryModel(new java.io.File(video).getParent());
        model.getImagePaths().add(video);
        // Assigned before the activity is built, so it is in place when setup runs.
        AlbumsPhotoActivity.directoryModel = model;
        album = Robolectric.buildActivity(AlbumsPhotoActivity.class, new Intent().putExtra("Type", 1)).setup().get();
        AdsID.Network_Full = "g";
        AdsID.intersttital_middle_clickcounter1 = 2;
    }

    @After
    public void tearDown() {
        AdsID.Network_Full = "";
        AdsID.intersttital_middle_clickcounter = 0;
        AdsID.intersttital_middle_clickcounter1 = 0;
        AdsID.isbacklinkFail = false;
        AdsID.isFromLinkAdClick = false;
        AdsID.isFromAdpAdClick = false;
        AdsID.mLinkads = "";
        SelectedItemHolder.selectedPath = null;
    }

    private Intent tapVideo() {
        album.recycler.getChildAt(0).findViewById(R.id.imageView1).performClick();
        // Idles the main looper so that work posted by the click runs before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(album).getNextStartedActivity();
    }

    @Test
    public void failedInterstitialAtTheTargetOpensTheEditor() {
        // The counter already equals the target of 2; the failed interstitial is expected to open
        // the editor, store the tapped path and reset the counter to 0.
        AdsID.intersttital_middle_clickcounter = 2;
        Intent started = tapVideo();
        assertEquals(AddVideoWatermarkActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(video, SelectedItemHolder.selectedPath);
        assertEquals(0, AdsID.intersttital_middle_clickcounter);
    }

    @Test
    public void failedInterstitialWithBacklinkOpensTheLinkAdInACustomTab() {
        AdsID.intersttital_middle_clickcounter = 2;
        // With a backlink failure flagged and a link set, the expected start is a Custom Tab VIEW
        // intent for that link instead of the editor.
        AdsID.isbacklinkFail = true;
        AdsID.mLinkads = "https://ads.example/offer";
        Intent started = tapVideo();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://ads.example/offer", started.getDataString());
        assertTrue(started.hasExtra("android.support.customtabs.extra.SESSION"));
        // The toolbar extra is the primary colour made fully opaque by OR-ing in the alpha byte.
        assertEquals(ContextCompat.getColor(album, R.color.primary) | 0xff000000,
                started.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));
        assertTrue(AdsID.isFromLinkAdClick && AdsID.isFromAdpAdClick);
    }

    @Test
    public void rotatingModeWithFewerThanTwoAdIdsOpensTheEditorAndTheAlbum() {
        // Switches from the setUp network "g" to "a". The second half repeats the gate through
        // ItemAdClickListener on an AdFlowHost built from the single album model, which is
        // expected to open the album screen and also reset the counter.
        AdsID.Network_Full = "a";
        AdsID.intersttital_middle_clickcounter = 2;
        assertEquals(AddVideoWatermarkActivity.class.getName(), tapVideo().getComponent().getClassName());
        assertEquals(0, AdsID.intersttital_middle_clickcounter);

        AdsID.intersttital_middle_clickcounter = 2;
        AdFlowHost albums = new AdFlowHost(album, Collections.singletonList(AlbumsPhotoActivity.directoryModel), 1);
        new ItemAdClickListener(albums, 0).onClick(null);
        assertEquals(AlbumsPhotoActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, AdsID.intersttital_middle_clickcounter);
    }

    @Test
    public void clickBeforeTheTargetAdvancesTheCounterAndOpensTheEditor() {
        // One below the target of 2: the tap is expected to raise the counter to 2 without an ad
        // and still open the editor.
        AdsID.intersttital_middle_clickcounter = 1;
        Intent started = tapVideo();
        assertEquals(AddVideoWatermarkActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, AdsID.intersttital_middle_clickcounter);
    }
}
