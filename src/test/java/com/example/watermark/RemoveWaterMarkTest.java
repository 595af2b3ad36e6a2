/*
 * Tests the remove-watermark editor against real clips made by the machine's ffmpeg. Each clip is
 * written to the app's files directory, and its size, rotation, audio flag, duration, one frame
 * and player info are registered with Robolectric's retriever and player shadows, so the editor
 * sees those values. selectedPath then points the editor at that clip. open() builds the activity
 * and fires surfaceCreated so playback starts, and markBox drags the crop corners, whose positions
 * are read back from CropImageView's static fields. Saving finishes asynchronously, so tests poll
 * until the save screen starts or the activity finishes. The output is judged by decoding one grey
 * frame of the source and of the output and comparing pixels inside and well outside the box.
 */
package com.example.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.example.cropper.CropImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.SelectedItemHolder;

/** The remove-watermark editor on a 320x240 testsrc clip (with a white box drawn at 120,80 80x60). */
@RunWith(RobolectricTestRunner.class)
public class RemoveWaterMarkTest {
    /**
     * The application context; its files directory holds every generated clip.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private String clip;
    /**
     * Kept so close() can tear down the last activity a test opened.
     */
    private ActivityController<RemoveWaterMarkActivity> controller;

    /** Grey levels of the frame at 1 s. */
    private static byte[] frame(String video) throws Exception {
        // -ss before -i seeks the input to 1 s. One frame is written to stdout as raw 8-bit grey,
        // one byte per pixel row by row, so the array holds width times height bytes. ffmpeg
        // applies the rotation tag when decoding, so a rotated clip comes out in its shown
        // orientation.
        return Ffmpeg.run("-ss", "1", "-i", video, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", "-");
    }

    @Before
    public void makeClip() throws Exception {
        butterknife.internal.DebouncingReset.enableClicks();
        // The default clip has sound and no rotation. Tests that call makeClip again replace
        // selectedPath with their own clip.
        clip = makeClip("clip.mp4", true, 0);
    }

    /**
     * A 2 s testsrc clip with a white box. Rotation 270: stored 320x240, shown 240x320 with the box
     * at 60,120 (80x60) (ffmpeg 5.1's rotate=90 tag is Android's 270).
     */
    private String makeClip(String name, boolean sound, int rotation) throws Exception {
        String path = new File(ctx.getFilesDir(), name).getPath();
        // A rotated clip is encoded to a temporary file first and then copied into path with the
        // rotate tag added.
        String made = rotation == 0 ? path : path + ".tmp.mp4";
        // Two lavfi inputs, a testsrc picture and a sine tone, both 2 s long, with -shortest
        // ending the output at the shorter stream. For rotation the upright 240x320 picture gets
        // its box at 60,120, and transpose=1 then turns it a quarter clockwise, so it is stored as
        // 320x240.
        List<String> args = new ArrayList<>(Arrays.asList("-y", "-f", "lavfi", "-i",
                "testsrc=size=" + (rotation == 0 ? "320x240" : "240x320") + ":rate=25:duration=2", "-f", "lavfi",
                "-i", "sine=duration=2", "-shortest", "-vf", rotation == 0
                        ? "drawbox=x=120:y=80:w=80:h=60:color=white:t=fill"
                        : "drawbox=x=60:y=120:w=80:h=60:color=white:t=fill,transpose=1", "-pix_fmt", "yuv420p"));
        if (!sound) {
            // -an leaves the sine input out, so the file has no audio stream.
            args.add("-an");
        }
        args.add(made);
        Ffmpeg.run(args.toArray(new String[0]));
        if (rotation != 0) {
            // -c copy remuxes without re-encoding, so only the rotation tag changes.
            Ffmpeg.run("-y", "-i", made, "-c", "copy", "-metadata:s:v:0", "rotate=90", path);
        }
        // The stored size is reported as 320x240 whatever the rotation; the rotation key is
        // separate, so the editor has to swap width and height itself for 270.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "" + rotation);
        if (sound) {
            // HAS_AUDIO is only registered for clips with sound, so a silent clip reports no
            // audio.
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        }
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // A blank 320x240 bitmap is registered as the frame at time 1.
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        // 2000 ms duration with no preparation delay; this drives the "00:02" label.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        SelectedItemHolder.selectedPath = path;
        return path;
    }

    @After
    public void close() {
        // Skips teardown when a test already destroyed its activity.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private RemoveWaterMarkActivity open() {
        controller = Robolectric.buildActivity(RemoveWaterMarkActivity.class).setup();
        RemoveWaterMarkActivity a = controller.get();
        SurfaceHolder holder = a.mSurfaceView.getHolder();
        // Each callback registered on the fake holder is invoked by hand with the view's holder,
        // as a real surface creation would.
        for (SurfaceHolder.Callback c : shadowOf(a.mSurfaceView).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(holder);
        }
        // Runs whatever surfaceCreated posted, such as starting playback and laying out the views,
        // before the test looks at them.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Drags the crop window's corner at (fromX, fromY) to (toX, toY), as a finger would. */
    private static void drag(View v, float fromX, float fromY, float toX, float toY) {
        // Every event shares the down time t, and event times rise 10 ms per step, ending with UP
        // at t + 120.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // Ten MOVE steps along a straight line. For example, a drag from x 50 to 110 is at 80 on
        // step 5.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private static void markBox(RemoveWaterMarkActivity a, float l, float t, float r, float b) {
        // The top-left corner is dragged first. The bottom-right start is read only when the
        // second drag begins, so it is wherever that corner currently sits.
        drag(a.mCropperView, CropImageView.cropLeft, CropImageView.cropTop, l, t);
        drag(a.mCropperView, CropImageView.cropRight, CropImageView.cropBottom, r, b);
    }

    /**
     * Up to 600 rounds of 50 ms, about 30 s. Unlike PickVideoTest.waitFor it asserts nothing;
     * callers check the outcome themselves.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void opensOnSelectedVideoWithCropRectangleOverPreview() {
        RemoveWaterMarkActivity a = open();
        assertEquals(clip, a.VideoPath);
        assertEquals(320, a.mCropperView.getWidth());
        assertEquals(240, a.mCropperView.getHeight());
        // The preview and the crop overlay share the same layout params, so crop coordinates line
        // up with video pixels.
        assertEquals(a.mCropperView.getLayoutParams(), a.mSurfaceView.getLayoutParams());
        // The initial crop rectangle is expected to lie strictly inside the 320x240 view.
        assertTrue(CropImageView.cropLeft > 0 && CropImageView.cropRight < 320 && CropImageView.cropLeft < CropImageView.cropRight);
        assertTrue(CropImageView.cropTop > 0 && CropImageView.cropBottom < 240 && CropImageView.cropTop < CropImageView.cropBottom);
        assertTrue(a.mMediaPlayer.isPlaying());
        // The 2000 ms duration shown as minutes:seconds.
        assertEquals("00:02", a.mTxtVideoSize.getText().toString());
    }

    @Test
    public void playButtonPausesAndResumes() {
        RemoveWaterMarkActivity a = open();
        a.mIVPlay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, shadowOf(a.mIVPlay.getDrawable()).getCreatedFromResId());
        a.mIVPlay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause, shadowOf(a.mIVPlay.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void saveSmoothsMarkedBoxAndOpensSaveScreen() throws Exception {
        RemoveWaterMarkActivity a = open();
        // The box 110,70 to 210,150 surrounds the white box at 120,80 to 200,140 with a 10 px
        // margin.
        markBox(a, 110, 70, 210, 150);
        int l = (int) CropImageView.cropLeft, t = (int) CropImageView.cropTop;
        int r = (int) CropImageView.cropRight, b = (int) CropImageView.cropBottom;
        // The corners are expected within 10 px of the requested points, since the drag only has
        // to land near them.
        assertTrue(l > 100 && l < 120 && t > 60 && t < 80 && r > 200 && r < 220 && b > 140 && b < 160);
        a.findViewById(R.id.mTxtSave).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SaveVideoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // After saving, selectedPath holds the new file instead of the source clip.
        String out = SelectedItemHolder.selectedPath;
        assertTrue(out.endsWith("_video.mp4") && new File(out).length() > 0);
        assertOnlyBoxSmoothed(clip, out, 320, 240);
    }

    /** Frames at 1 s (as shown) differ inside the crop box and match away from it. */
    private static void assertOnlyBoxSmoothed(String source, String output, int w, int h) throws Exception {
        // Crop edges are in view pixels, which match frame pixels because the view has the video's
        // shown size.
        int l = (int) CropImageView.cropLeft, t = (int) CropImageView.cropTop;
        int r = (int) CropImageView.cropRight, b = (int) CropImageView.cropBottom;
        byte[] src = frame(source), dst = frame(output);
        long inside = 0, outside = 0, nIn = 0, nOut = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // & 0xff turns each signed byte into a grey level from 0 to 255.
                int d = Math.abs((src[y * w + x] & 0xff) - (dst[y * w + x] & 0xff));
                // Inside means at least 4 px in from the crop edges, outside means at least 16 px
                // beyond them, and the band between is ignored because smoothing may spread there.
                // With l = 110 and r = 210, inside x runs from 114 to 205, and outside x is below
                // 94 or at least 226.
                if (x >= l + 4 && x < r - 4 && y >= t + 4 && y < b - 4) {
                    inside += d;
                    nIn++;
                } else if (x < l - 16 || x >= r + 16 || y < t - 16 || y >= b + 16) {
                    outside += d;
                    nOut++;
                }
            }
        }
        // The box must differ by more than 30 grey levels on average, and the rest by less than 3,
        // which leaves room for re-encoding noise.
        assertTrue("box smoothed: " + inside / nIn, inside / nIn > 30);
        assertTrue("rest unchanged: " + outside / nOut, outside / nOut < 3);
    }

    @Test
    public void rectangleFfmpegRejectsClosesScreenWithoutOutput() throws Exception {
        RemoveWaterMarkActivity a = open();
        // Dragging to 0,0 puts the left edge at 0, as the next line checks. The test expects
        // ffmpeg to reject this rectangle.
        markBox(a, 0, 0, 200, 150);
        assertEquals(0f, CropImageView.cropLeft, 0f);
        a.findViewById(R.id.mTxtSave).performClick();
        waitFor(a::isFinishing);

        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        // With no save screen started, selectedPath still names the source clip.
        assertEquals(clip, SelectedItemHolder.selectedPath);
        File[] saved = SelectedItemHolder.getSaveFolder(ctx.getString(R.string.save_folder)).listFiles();
        // Any file left in the save folder is expected to be empty.
        for (File f : saved) {
            assertEquals(f.getName(), 0, f.length());
        }
    }

    @Test
    public void bannerOkHidesHintForGood() {
        RemoveWaterMarkActivity a = open();
        assertEquals(View.VISIBLE, a.mBanner.getVisibility());
        a.mBanner.findViewById(R.id.mTxtOk).performClick();
        assertEquals(View.GONE, a.mBanner.getVisibility());
        // The first instance is destroyed before a second is opened; open() then replaces
        // controller, so close() handles the second instance.
        controller.pause().stop().destroy();

        RemoveWaterMarkActivity again = open();
        assertNotNull(again.mBanner);
        // The hint stays hidden in a new instance, so the OK choice outlived the first activity.
        assertEquals(View.GONE, again.mBanner.getVisibility());
    }

    @Test
    public void silentClipIsSavedWithoutAudioMap() throws Exception {
        String silent = makeClip("silent.mp4", false, 0);
        RemoveWaterMarkActivity a = open();
        markBox(a, 110, 70, 210, 150);
        a.findViewById(R.id.mTxtSave).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);

        assertNotNull(shadowOf(a).getNextStartedActivity());
        // The saved file must be a new path, not the silent source.
        assertFalse(SelectedItemHolder.selectedPath.equals(silent));
        assertTrue(new File(SelectedItemHolder.selectedPath).length() > 0);
    }

    @Test
    public void boxOnVideoRotated270IsSmoothedWhereShown() throws Exception {
        String rotated = makeClip("rotated.mp4", true, 270);
        RemoveWaterMarkActivity a = open();
        // With rotation 270 the view takes the shown size, 240 wide and 320 tall.
        assertEquals(240, a.mCropperView.getWidth());
        assertEquals(320, a.mCropperView.getHeight());
        // This box surrounds the shown white box at 60,120 to 140,180 with a 10 px margin.
        markBox(a, 50, 110, 150, 190);
        a.findViewById(R.id.mTxtSave).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);

        assertNotNull(shadowOf(a).getNextStartedActivity());
        // The comparison runs in the shown orientation, 240 by 320.
        assertOnlyBoxSmoothed(rotated, SelectedItemHolder.selectedPath, 240, 320);
    }

    @Test
    public void smallVideoRotated270IsShownUpright() throws Exception {
        String small = makeClip("small.mp4", true, 270);
        // as the retriever reports a 160x120 clip stored with rotation 270: shown 120x160, so 240x320 on the screen
        ShadowMediaMetadataRetriever.addMetadata(small, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
        ShadowMediaMetadataRetriever.addMetadata(small, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120");
        RemoveWaterMarkActivity a = open();
        assertEquals(240, a.mCropperView.getWidth());
        assertEquals(320, a.mCropperView.getHeight());
        // The preview and the overlay still share layout params after the scaling.
        assertEquals(a.mCropperView.getLayoutParams(), a.mSurfaceView.getLayoutParams());
    }

    @Test
    public void clipTheRetrieverRejectsClosesOnSaveAndStopsPolling() throws Exception {
        // the retriever cannot open the clip, so the screen has no output path and the loader rejects the command
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(clip), new IllegalArgumentException("setDataSource failed"));
        RemoveWaterMarkActivity a = open();
        a.findViewById(R.id.mTxtSave).performClick();
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        controller.pause().stop().destroy();
        // After destroy, this waits for the editor's threads to end; the assertion below fails if
        // any still runs after about 30 s.
        waitFor(() -> !editorThreadRuns());
        assertFalse(editorThreadRuns());
    }

    /** Whether a thread started by the editor (the ffmpeg worker or the progress poller) still runs. */
    private static boolean editorThreadRuns() {
        // Scans the stack of every live thread in the JVM.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                // Matches anonymous inner classes of the activity, such as
                // RemoveWaterMarkActivity$1. A thread with a frame from one of them counts as
                // running; named inner classes ending in letters do not match.
                if (frame.getClassName().matches(".*RemoveWaterMarkActivity\\$\\d+")) {
                    return true;
                }
            }
        }
        return false;
    }
}
