/*
 * Builds a real one-second clip with ffmpeg, lays a sticker over it the way the add editor does,
 * then opens the save screen on that output under Robolectric. openSaveScreen is the shared setup:
 * it writes the file, points SelectedItemHolder.selectedPath at it, gives Robolectric's media
 * shadows the clip's size, rotation and duration, and moves external storage. Each test then
 * clicks one button, drains the main looper, and checks the started intent, the player or the
 * preview size.
 */
package com.example.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import com.netcompss.loader.LoadJNI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import transcoding.TranscoderUtils;
import util.SelectedItemHolder;

/** The save screen on a video that the add editor's ffmpeg command wrote: play, share and home. */
@RunWith(RobolectricTestRunner.class)
public class SaveVideoTest {

    @Before
    public void enableClicks() {
        // Runs before every test, so each test's performClick starts from the same butterknife
        // click state rather than one left by an earlier test.
        butterknife.internal.DebouncingReset.enableClicks();
    }
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final String work = ctx.getFilesDir().getAbsolutePath() + "/";

    /** A blue 160x120 clip with sound, a red sticker laid over it at 60,45 (40x30) like the add editor's command. */
    private File saveStickeredVideo() throws Exception {
        TranscoderUtils.prepareWorkFolder(ctx, work);
        String clip = work + "clip.mp4", sticker = work + "sticker.png";
        // Two lavfi sources: a blue 160x120 frame at 25 fps lasting 1 s and a sine tone; -shortest
        // ends the file with the shorter stream, and yuv420p sets a common pixel format.
        Ffmpeg.run("-f", "lavfi", "-i", "color=c=blue:s=160x120:r=25:d=1", "-f", "lavfi", "-i", "sine=duration=1",
                "-shortest", "-pix_fmt", "yuv420p", clip);
        Ffmpeg.run("-f", "lavfi", "-i", "color=c=red:s=20x20", "-frames:v", "1", sticker);
        File out = new File(SelectedItemHolder.getSaveFolder(ctx.getString(R.string.save_folder)), "Video1_video.mp4");
        // Scales the 20x20 sticker to 40x30 and overlays it at x 60, y 45, so it covers 60..100 by
        // 45..75 and is centred on the 160x120 frame (60+20=80, 45+15=60); the clip's audio stream
        // is mapped into the output.
        new LoadJNI().run(new String[]{"ffmpeg", "-i", clip, "-i", sticker, "-filter_complex",
                "[1:v]scale=40.0:30.0[ovr1];[0:v][ovr1]overlay=60.0:45.0[final]", "-map", "[final]", "-map", "0:a",
                "-preset", "ultrafast", "-shortest", out.getPath()}, work, ctx);
        return out;
    }

    private SaveVideoActivity openSaveScreen() throws Exception {
        return openSaveScreen("0");
    }

    private SaveVideoActivity openSaveScreen(String rotation) throws Exception {
        File out = saveStickeredVideo();
        SelectedItemHolder.selectedPath = out.getPath();
        // The retriever shadow returns the metadata registered here for this data source, so the
        // activity reads width 160, height 120 and the given rotation for this exact path.
        DataSource ds = DataSource.toDataSource(out.getPath());
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120");
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, rotation);
        // MediaInfo(1000, 0) gives the player shadow a 1000 ms duration and no preparation delay
        // for the Uri form of the same path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx, Uri.parse(out.getPath())), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // On a device the public Movies folder lies under the external storage root the provider's external-path names.
        ShadowEnvironment.setExternalStorageDirectory(out.getParentFile().getParentFile().getParentFile().toPath());
        SaveVideoActivity activity = Robolectric.buildActivity(SaveVideoActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        return activity;
    }

    @Test
    public void shareOffersSavedVideoThroughProvider() throws Exception {
        SaveVideoActivity activity = openSaveScreen();
        activity.mImgShare.performClick();
        // Drains work the click posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Sharing is expected to wrap a video intent in a chooser; the inner intent carries the
        // file as a content Uri from the app's provider, not as a path.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.example.watermark.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("Video1_video.mp4"));
    }

    @Test
    public void playButtonTogglesPlayback() throws Exception {
        SaveVideoActivity activity = openSaveScreen();
        // Called by hand with the preview's holder before the first click; the two clicks then
        // toggle mMediaPlayer from not playing to playing and back.
        activity.surfaceCreated(activity.mPreview.getHolder());
        activity.mImgPlay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mMediaPlayer.isPlaying());
        activity.mImgPlay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.mMediaPlayer.isPlaying());
    }

    @Test
    public void smallLandscapeVideoRotated90IsShownPortrait() throws Exception {
        // the 160x120 clip with rotation 90 is shown 120x160: 240x320 on the 320 px screen
        SaveVideoActivity activity = openSaveScreen("90");
        // The width follows the 3:4 ratio of the rotated 120x160 frame: 320 × 120 / 160 = 240.
        assertEquals(240, activity.mPreview.getLayoutParams().width);
        assertEquals(320, activity.mPreview.getLayoutParams().height);
    }

    @Test
    public void homeOpensHomeActivity() throws Exception {
        SaveVideoActivity activity = openSaveScreen();
        activity.mImgHome.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
