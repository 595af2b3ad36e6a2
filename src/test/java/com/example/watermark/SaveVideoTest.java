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

import transcoding.ProgressParser;
import transcoding.TranscoderUtils;
import util.SelectedItemHolder;

/** Saving a video: the editors' ffmpeg command through LoadJNI, its status and progress, and SaveVideoActivity. */
@RunWith(RobolectricTestRunner.class)
public class SaveVideoTest {

    @Before
    public void enableClicks() {
        butterknife.internal.DebouncingReset.enableClicks();
    }
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final String work = ctx.getFilesDir().getAbsolutePath() + "/";

    /** A blue 160x120 clip with sound, a red sticker laid over it at 60,45 (40x30) like the add editor's command. */
    private File saveStickeredVideo() throws Exception {
        TranscoderUtils.prepareWorkFolder(ctx, work);
        String clip = work + "clip.mp4", sticker = work + "sticker.png";
        Ffmpeg.run("-f", "lavfi", "-i", "color=c=blue:s=160x120:r=25:d=1", "-f", "lavfi", "-i", "sine=duration=1",
                "-shortest", "-pix_fmt", "yuv420p", clip);
        Ffmpeg.run("-f", "lavfi", "-i", "color=c=red:s=20x20", "-frames:v", "1", sticker);
        File out = new File(SelectedItemHolder.getSaveFolder(ctx.getString(R.string.save_folder)), "Video1_video.mp4");
        new LoadJNI().run(new String[]{"ffmpeg", "-i", clip, "-i", sticker, "-filter_complex",
                "[1:v]scale=40.0:30.0[ovr1];[0:v][ovr1]overlay=60.0:45.0[final]", "-map", "[final]", "-map", "0:a",
                "-preset", "ultrafast", "-shortest", out.getPath()}, work, ctx);
        return out;
    }

    private static byte[] pixel(File video, int x, int y) throws Exception {
        return Ffmpeg.run("-i", video.getPath(), "-frames:v", "1", "-vf", "format=rgb24,crop=1:1:" + x + ":" + y,
                "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
    }

    @Test
    public void overlayCommandSavesVideoWithSticker() throws Exception {
        File out = saveStickeredVideo();
        assertTrue(out.length() > 0);
        byte[] inSticker = pixel(out, 80, 60), outside = pixel(out, 10, 10);
        assertTrue((inSticker[0] & 0xff) > 200 && (inSticker[1] & 0xff) < 60 && (inSticker[2] & 0xff) < 60);
        assertTrue((outside[2] & 0xff) > 200 && (outside[0] & 0xff) < 60);
        assertEquals("Transcoding Status: Finished OK", TranscoderUtils.readTranscodingStatus(work + "vk.log"));
        assertEquals(100, new ProgressParser(work + "vk.log").calcProgress(1, 25));
    }

    @Test
    public void commandFfmpegRejectsEndsFailed() throws Exception {
        new LoadJNI().run(new String[]{"ffmpeg", "-i", work + "missing.mp4", work + "out.mp4"}, work, ctx);
        assertEquals("Transcoding Status: Failed", TranscoderUtils.readTranscodingStatus(work + "vk.log"));
    }

    private SaveVideoActivity openSaveScreen() throws Exception {
        File out = saveStickeredVideo();
        SelectedItemHolder.selectedPath = out.getPath();
        DataSource ds = DataSource.toDataSource(out.getPath());
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120");
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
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
        shadowOf(Looper.getMainLooper()).idle();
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
        activity.surfaceCreated(activity.mPreview.getHolder());
        activity.mImgPlay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mMediaPlayer.isPlaying());
        activity.mImgPlay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.mMediaPlayer.isPlaying());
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
