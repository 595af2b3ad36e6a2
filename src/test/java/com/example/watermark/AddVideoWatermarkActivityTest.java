/*
 * Drives the video watermark editor end to end under Robolectric with native graphics. setUp
 * writes a real clip with the Ffmpeg helper and also registers its duration, size, rotation, audio
 * flag and timeline frames with the media shadows, so the player and retriever can answer for it.
 * Stickers are added through the editor's own buttons and activity results, moved and selected
 * with touch events on mPicsGestureLayout, and exported by tapping Save. The export completes
 * later, so the save helpers poll with Thread.sleep and idle the main looper until a next screen
 * starts or the editor finishes. Static editor state is reset in setUp and tearDown because it
 * outlives each test.
 */
package com.example.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import model.StickerModel;
import sticker.StickerView;
import util.ScreenUtils;
import util.SelectedItemHolder;

/** The add-watermark editor on a 320x240, 2 s clip made by ffmpeg. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddVideoWatermarkActivityTest {
    /**
     * Application context, used for the files directory and for resource strings.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Path of the clip in the files directory; it is the editor's input, and after a failed export
     * it is still the selected path.
     */
    private String clip;
    private ActivityController<AddVideoWatermarkActivity> controller;
    private AddVideoWatermarkActivity activity;

    /**
     * An ARGB_8888 bitmap filled with one colour, used both for stickers and for the frames the
     * retriever returns.
     */
    private static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    @Before
    public void setUp() throws Exception {
        // Clears ButterKnife's click debounce, which an earlier test may have left set, so this
        // test's first performClick is delivered.
        butterknife.internal.DebouncingReset.enableClicks();
        clip = new File(ctx.getFilesDir(), "clip.mp4").getPath();
        // -y overwrites the file written by an earlier test, and -shortest ends the output at the
        // shorter of the video and sine audio streams.
        Ffmpeg.run("-y", "-f", "lavfi", "-i", "color=c=black:s=320x240:r=25:d=2", "-f", "lavfi", "-i", "sine=duration=2",
                "-shortest", "-pix_fmt", "yuv420p", clip);
        DataSource ds = DataSource.toDataSource(clip);
        // MediaInfo(2000, 0) gives the player a 2000 ms duration and no preparation delay; the
        // editor shows that duration as 00:02.
        ShadowMediaPlayer.addMediaInfo(ds, new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Width 320 and height 240 are what the preview height is derived from, as the first test
        // checks.
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        ShadowMediaMetadataRetriever.addFrame(ds, 1, solid(320, 240, Color.BLACK));
        // Ten frames 200_000 microseconds apart, from 0 to 1.8 s, each a different red from rgb(0,
        // 0, 0) to rgb(180, 0, 0), so a thumbnail's colour shows which time it came from: k = 3 is
        // rgb(60, 0, 0) at 0.6 s.
        for (int k = 0; k < 10; k++) {
            ShadowMediaMetadataRetriever.addFrame(ds, 200_000L * k, solid(320, 240, Color.rgb(20 * k, 0, 0)));
        }
        // The editor opens the clip named by this static path.
        SelectedItemHolder.selectedPath = clip;
        // Static values carried over from earlier tests are emptied before the activity is built.
        AddVideoWatermarkActivity.mVideoStickerMap.clear();
        AddVideoWatermarkActivity.mShapeBitmap = null;
        // setup() runs create, start and resume, so playback has begun before any test code runs.
        controller = Robolectric.buildActivity(AddVideoWatermarkActivity.class).setup();
        activity = controller.get();
        // initView tries a text sticker 500 ms on; with no text yet it only shows a toast
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    @After
    public void tearDown() {
        // mLoadFrame is static and would otherwise carry over into the next test.
        AddVideoWatermarkActivity.mLoadFrame = false;
        // An editor that has already finished, as after a save, is not driven through pause, stop
        // and destroy here.
        if (!activity.isFinishing()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Runs everything already due on the main looper, including work posted by clicks and by
     * delivered results.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each click idles the looper so the effects it posts are visible to the next assertion.
     */
    private void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * A single-pointer event with down time and event time both set to now, dispatched to the
     * sticker layout; x and y are in that layout's own pixels.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.mPicsGestureLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Down at the start, one move to the end and up there; when start and end are the same point
     * this is a tap.
     */
    private void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
        idle();
    }

    /** Adds a sticker the way the drawing and shape screens hand one back: mShapeBitmap, request 22. */
    private StickerView addShape(int color) {
        click(activity.mTXTShape);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShapeActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(22, started.requestCode);
        // Set before the result is delivered, so the editor finds this 40x40 bitmap when it
        // handles request 22; the result intent itself is empty.
        AddVideoWatermarkActivity.mShapeBitmap = solid(40, 40, color);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        idle();
        // A newly added sticker becomes the selected child, so it is returned from there.
        return activity.mPicsGestureLayout.getSelectedChildImage();
    }

    /** Saves, waits for the next screen and returns the stickers the export took, in order. */
    private List<StickerModel> saveAndWait() throws Exception {
        // Cleared so the poll below only stops on an activity started by this save.
        shadowOf(activity).clearNextStartedActivities();
        click(activity.mTxtSave);
        // Copied right after the click, before the wait, so later changes to mVSList do not alter
        // the returned list.
        List<StickerModel> exported = new ArrayList<>(activity.mVSList);
        // Polls every 50 ms for up to 60 s, idling the main looper each time so work posted back
        // to it is handled; on timeout it returns without failing and leaves the callers'
        // assertions to catch it.
        long end = System.currentTimeMillis() + 60_000;
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle();
        }
        return exported;
    }

    /**
     * Takes the first frame, crops it to the single pixel at (x, y) and writes it as raw rgb24 to
     * standard output, so the three bytes are that pixel's red, green and blue; & 0xff turns each
     * signed byte into 0 to 255, e.g. byte -1 becomes 255.
     */
    private static int[] pixel(String video, int x, int y) throws Exception {
        byte[] p = Ffmpeg.run("-i", video, "-frames:v", "1", "-vf", "format=rgb24,crop=1:1:" + x + ":" + y,
                "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        return new int[]{p[0] & 0xff, p[1] & 0xff, p[2] & 0xff};
    }

    @Test
    public void opensOnSelectedVideoWithPreviewDurationTimelineAndPlayPause() throws Exception {
        // The preview fills the screen width and keeps the clip's 320:240 ratio: a width of 480
        // gives 480 * 240 / 320 = 360.
        int width = ScreenUtils.getScreenWidth();
        assertEquals(width, activity.mPicsGestureLayout.getLayoutParams().width);
        assertEquals(width * 240 / 320, activity.mPicsGestureLayout.getLayoutParams().height);
        assertEquals(View.GONE, activity.progressBar1.getVisibility());
        // The player's 2000 ms duration is shown as 00:02.
        assertEquals("00:02", activity.mTxtVideoSize.getText().toString());
        assertTrue(activity.mMediaPlayer.isPlaying());

        // Each tap on mImgPlay toggles playback and swaps the icon: paused shows ic_play, playing
        // shows ic_pause.
        click(activity.mImgPlay);
        assertTrue(!activity.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, shadowOf(activity.mImgPlay.getDrawable()).getCreatedFromResId());
        click(activity.mImgPlay);
        assertTrue(activity.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause, shadowOf(activity.mImgPlay.getDrawable()).getCreatedFromResId());

        // the timeline's ten thumbnails come from frames taken evenly over the clip, in order
        long end = System.currentTimeMillis() + 10_000;
        // The thumbnails arrive later, so this waits up to 10 s for the last one, idling the
        // looper so posted image updates land.
        while (activity.mCutVideoFBV.frameViews.get(9).getDrawable() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        for (int k = 0; k < 10; k++) {
            ImageView frame = activity.mCutVideoFBV.frameViews.get(k);
            Bitmap b = ((android.graphics.drawable.BitmapDrawable) frame.getDrawable()).getBitmap();
            // Thumbnail k must have frame k's colour rgb(20k, 0, 0), e.g. k = 9 gives rgb(180, 0,
            // 0), the frame at 1.8 s.
            assertEquals(Color.rgb(20 * k, 0, 0), b.getPixel(0, 0));
        }
    }

    @Test
    public void textStickerIsAddedAndRestyledByColour() {
        // The text button opens the text entry row; Done turns the typed text into a selected text
        // sticker.
        click(activity.mTXTtext);
        assertEquals(View.VISIBLE, activity.mLLTextView.getVisibility());
        activity.mETView.setText("Hello");
        click(activity.mIVTextDone);

        StickerView sticker = activity.mPicsGestureLayout.getSelectedChildImage();
        assertNotNull(sticker);
        assertEquals("Hello", sticker.getModel().text);
        assertTrue(sticker.getModel().isText);
        assertEquals(1, AddVideoWatermarkActivity.mVideoStickerMap.size());
        // Adding the text sticker switches the flipper to its second child.
        assertEquals(1, activity.mViewFliper.getDisplayedChild());

        // the colour tab's list: position 3 is the third preset colour
        activity.mTabLayout.selectTab(activity.mTabLayout.getTabAt(1));
        idle();
        // Searching from the last child of mFLSticker picks the most recently added panel rather
        // than an earlier one that holds a view with the same id.
        android.view.ViewGroup box = activity.findViewById(R.id.mFLSticker);
        RecyclerView shown = box.getChildAt(box.getChildCount() - 1).findViewById(R.id.mRVTextColor);
        assertEquals(View.VISIBLE, shown.getVisibility());
        // Position 0 opens the colour wheel instead of applying a preset, so position 3 is a
        // preset that parses from #44D492.
        shown.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle();

        // Restyling replaces the sticker view with a new one, so the selected child is a different
        // object while the map still holds one entry.
        StickerView restyled = activity.mPicsGestureLayout.getSelectedChildImage();
        assertNotSame(sticker, restyled);
        assertEquals("#44D492", restyled.getModel().textColor);
        // The new bitmap must contain at least one fully opaque pixel of the new colour, showing
        // the text was redrawn in it.
        assertTrue(hasColour(restyled.bitmap, Color.parseColor("#44D492")));
        assertEquals(1, AddVideoWatermarkActivity.mVideoStickerMap.size());
    }

    /**
     * OR-ing with 0xFF000000 forces the alpha to 255 so only red, green and blue are compared, and
     * the alpha check then requires the pixel itself to be opaque; a half-transparent pixel of the
     * right colour does not count. Color.parseColor of six hex digits yields alpha 255, so the two
     * can match.
     */
    private static boolean hasColour(Bitmap b, int color) {
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                if ((b.getPixel(x, y) | 0xFF000000) == color && Color.alpha(b.getPixel(x, y)) == 255) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void imageDrawingAndShapeStickersAreAdded() throws Exception {
        // A 30x20 red PNG in the files directory, handed back as the picked image.
        File png = new File(ctx.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            solid(30, 20, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(activity.mTXTImage);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The image picker is an ACTION_GET_CONTENT request with code 100; the result carries the
        // file's Uri as its data.
        assertEquals(100, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
        StickerView image = activity.mPicsGestureLayout.getSelectedChildImage();
        assertTrue(image.getModel().isImage);
        // The image sticker keeps the picked bitmap's width of 30 pixels.
        assertEquals(30, image.bitmap.getWidth());

        click(activity.mTXTDraw);
        ShadowActivity.IntentForResult draw = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DrawingActivity.class.getName(), draw.intent.getComponent().getClassName());
        // Drawing uses the same request code 22 as shapes and returns its bitmap through
        // mShapeBitmap, a 50x50 one here.
        assertEquals(22, draw.requestCode);
        AddVideoWatermarkActivity.mShapeBitmap = solid(50, 50, Color.BLUE);
        shadowOf(activity).receiveResult(draw.intent, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals(50, activity.mPicsGestureLayout.getSelectedChildImage().bitmap.getWidth());

        StickerView shape = addShape(Color.GREEN);
        assertEquals(40, shape.bitmap.getWidth());
        // Image, drawing and shape give three map entries.
        assertEquals(3, AddVideoWatermarkActivity.mVideoStickerMap.size());
    }

    @Test
    public void deletedStickerLeavesPreviewAndExportOthersStayInOrder() throws Exception {
        StickerView a = addShape(Color.RED);
        StickerView b = addShape(Color.GREEN);
        // Each new sticker appears at the centre (160, 120), so the drag there picks up B, which
        // was added on top of A, and moves it to (60, 60); C then goes to (260, 60).
        drag(160, 120, 60, 60);
        StickerView c = addShape(Color.BLUE);
        drag(160, 120, 260, 60);
        // tap A (alone at the centre now), then its delete handle at the top-left corner
        drag(160, 120, 160, 120);
        assertEquals(a, activity.mPicsGestureLayout.getSelectedChildImage());
        // The 40x40 shape is centred at (160, 120), so its top-left corner is 20 pixels up and to
        // the left, at (140, 100); down and up with no move tap the handle there.
        touch(MotionEvent.ACTION_DOWN, 140, 100);
        touch(MotionEvent.ACTION_UP, 140, 100);
        idle();
        assertNull(activity.mPicsGestureLayout.getSelectedChildImage());
        // Deleting removes A's model from the static map, leaving the entries for B and C.
        assertTrue(!AddVideoWatermarkActivity.mVideoStickerMap.containsKey(a.getModel()));
        assertEquals(2, AddVideoWatermarkActivity.mVideoStickerMap.size());

        List<StickerModel> exported = saveAndWait();
        // The exported list keeps the order the stickers were added, B then C, without A.
        assertEquals(2, exported.size());
        assertEquals(b.getModel(), exported.get(0));
        assertEquals(c.getModel(), exported.get(1));
        // A next screen was started, so the export completed.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void saveWithoutStickerAsksForOne() {
        // With no sticker, Save only shows the SetOneSticker toast and starts nothing.
        click(activity.mTxtSave);
        assertEquals(ctx.getString(R.string.SetOneSticker), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void saveBurnsBothStickersInAtTheirPlacesAndOpensSaveScreen() throws Exception {
        // Red is dragged from the centre to (60, 50) and green to (250, 180), so the centre (160,
        // 120) is left showing the black clip.
        addShape(Color.RED);
        drag(160, 120, 60, 50);
        addShape(Color.GREEN);
        drag(160, 120, 250, 180);

        saveAndWait();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveVideoActivity.class.getName(), next.getComponent().getClassName());
        // After a successful export the selected path names the new output file, which is not
        // empty.
        String out = SelectedItemHolder.selectedPath;
        assertNotSame(clip, out);
        assertTrue(new File(out).length() > 0);
        // The bounds leave a margin instead of exact values: red needs R above 200 with G and B
        // under 60, green the same with G high, and the uncovered centre must stay near black with
        // every channel under 40.
        int[] red = pixel(out, 60, 50), green = pixel(out, 250, 180), none = pixel(out, 160, 120);
        assertTrue(red[0] > 200 && red[1] < 60 && red[2] < 60);
        assertTrue(green[1] > 200 && green[0] < 60 && green[2] < 60);
        assertTrue(none[0] < 40 && none[1] < 40 && none[2] < 40);
        // A successful save also finishes the editor.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void colourWheelAtPositionZeroRestylesWithPickedColour() {
        // Adds a text sticker straight through Done without opening the text row first.
        activity.mETView.setText("Hi");
        click(activity.mIVTextDone);
        // Position 0 of the colour list opens the colour wheel dialog instead of applying a
        // preset.
        activity.setcolorStikcer(0, "color", "TEXTCOLOR");
        idle();
        androidx.appcompat.app.AlertDialog wheel = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(wheel.isShowing());
        // a touch at the wheel's right edge picks its outer dot at hue 0: red
        View picker = find(wheel.getWindow().getDecorView(), colordialog.ColorPickerView.class);
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, picker.getWidth() - 2f, picker.getHeight() / 2f, 0));
        // The positive button applies the picked colour to the selected sticker, recorded as
        // #FF0000.
        wheel.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("#FF0000", activity.mPicsGestureLayout.getSelectedChildImage().getModel().textColor);
    }

    /**
     * Depth-first search of a view tree that returns the first view of the given type, or null if
     * none matches.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pinchScalesAndTurnsTheSelectedSticker() {
        // The new shape sits at the centre (160, 120); both fingers go down on it, 20 pixels apart
        // on a horizontal line.
        StickerView sticker = addShape(Color.RED);
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Both PointerProperties start with id 0, so the second finger is given id 1.
        props[1].id = 1;
        MotionEvent.PointerCoords[] at = {coords(150, 120), coords(170, 120)};
        touch(MotionEvent.ACTION_DOWN, 150, 120);
        // ACTION_POINTER_DOWN with pointer index 1 shifted into the action marks the second finger
        // going down; the arguments after the coords are meta state, button state, x and y
        // precision of 1, device id, edge flags, source and flags.
        activity.mPicsGestureLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // the fingers twice as far apart and turned a quarter clockwise
        MotionEvent.PointerCoords[] moved = {coords(160, 100), coords(160, 140)};
        activity.mPicsGestureLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 2, props, moved, 0, 0, 1, 1, 0, 0, 0, 0));
        // The finger distance grows from 20 (x 150 to 170) to 40 (y 100 to 140), a scale of 40 /
        // 20 = 2; the line between them turns from along x to along y, +90 degrees with y growing
        // downward; the midpoint stays at x 160.
        assertEquals(2f, sticker.getModel().scale, 0.01f);
        assertEquals(90f, sticker.getModel().rotation, 0.01f);
        assertEquals(160f, sticker.getModel().x, 0.01f);
    }

    /**
     * PointerCoords with only x and y set; every other field keeps its default.
     */
    private static MotionEvent.PointerCoords coords(float x, float y) {
        MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
        c.x = x;
        c.y = y;
        return c;
    }

    @Test
    public void failedExportClosesTheEditorWithoutSaveScreen() throws Exception {
        // Deleting the clip after the sticker is added makes the export fail, so the editor closes
        // and the selected path still names the clip instead of an output file.
        addShape(Color.RED);
        assertTrue(new File(clip).delete());
        saveAndExpectClose();
        assertEquals(clip, SelectedItemHolder.selectedPath);
    }

    @Test
    public void saveOfClipThePlayerRejectsClosesTheEditor() throws Exception {
        // with no player for the clip the editor has no output path, so the loader rejects the command
        controller.pause().stop().destroy();
        // An IOException registered for the clip's data source makes the player fail on it in the
        // editor built next.
        ShadowMediaPlayer.addException(DataSource.toDataSource(clip), new java.io.IOException("unsupported"));
        // A new editor is built after the exception is registered, because the first one had
        // already opened the clip.
        controller = Robolectric.buildActivity(AddVideoWatermarkActivity.class).setup();
        activity = controller.get();
        addShape(Color.RED);
        saveAndExpectClose();
        // This editor has finished, so tearDown skips it and it is destroyed here instead.
        controller.pause().stop().destroy();
    }

    /** Taps Save and waits until the editor closes with no next screen. */
    private void saveAndExpectClose() throws Exception {
        // Passes only if the editor is finishing within 60 s and no activity was started; the loop
        // idles the looper every 50 ms while it waits.
        shadowOf(activity).clearNextStartedActivities();
        click(activity.mTxtSave);
        long end = System.currentTimeMillis() + 60_000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
