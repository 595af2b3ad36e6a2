/*
 * Tests the drawing screen: strokes on its DrawingView, undo and redo, colours from the preset
 * list and from the colour wheel dialog, the size and opacity bars, and the Done button that
 * returns the drawing through the static AddVideoWatermarkActivity.mShapeBitmap. Touch events go
 * straight to the views, and the main looper is idled after clicks so posted work runs before
 * pixels are read from drawingBitmap. The public stroke helper is shared with
 * DrawingBoardViewTest.
 */
package com.example.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.raed.drawingview.DrawingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import colordialog.ColorPickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingActivityTest {

    @Before
    public void enableClicks() {
        butterknife.internal.DebouncingReset.enableClicks();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds and resumes the screen, then idles so work posted during creation has run before the
     * test touches it.
     */
    private static DrawingActivity start() {
        DrawingActivity activity = Robolectric.buildActivity(DrawingActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Drags a finger from (x1, y) to (x2, y). */
    public static void stroke(View view, float x1, float x2, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y, 0));
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static RecyclerView colorList(DrawingActivity activity) {
        return activity.findViewById(R.id.mRVColor);
    }

    /**
     * Clicks the item view at an adapter position; the list must already be laid out for that view
     * holder to exist.
     */
    private static void clickColor(DrawingActivity activity, int position) {
        click(colorList(activity).findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Depth-first search for the first ColorPickerView in a view tree, or null if there is none.
     */
    private static ColorPickerView findWheel(View view) {
        if (view instanceof ColorPickerView) return (ColorPickerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorPickerView found = findWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void strokeUndoRedoAndDoneHandsTheDrawingBack() {
        DrawingActivity activity = start();
        DrawingView board = activity.mDrawingView;
        // A stroke from x 20 to 120 at y 50 in the default colour, white, marks the pixel at (70,
        // 50).
        stroke(board, 20, 120, 50);
        assertEquals(Color.WHITE, board.drawingBitmap.getPixel(70, 50));

        click(activity.mIVUndo);
        assertEquals(Color.TRANSPARENT, board.drawingBitmap.getPixel(70, 50));
        // With the only stroke undone, undo is disabled and redo enabled.
        assertFalse(activity.mIVUndo.isEnabled());
        assertTrue(activity.mIVRedo.isEnabled());

        click(activity.mIVRedo);
        assertEquals(Color.WHITE, board.drawingBitmap.getPixel(70, 50));

        click(activity.mIVdone);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // Done hands the drawing back through the static mShapeBitmap: the stroke at y 50 is
        // there, and y 90, never drawn, is transparent.
        assertEquals(Color.WHITE, AddVideoWatermarkActivity.mShapeBitmap.getPixel(70, 50));
        assertEquals(Color.TRANSPARENT, AddVideoWatermarkActivity.mShapeBitmap.getPixel(70, 90));
    }

    @Test
    public void listAndWheelColoursColourTheNextStroke() {
        DrawingActivity activity = start();
        DrawingView board = activity.mDrawingView;
        // Position 3 is a preset that parses from #44D492; position 0 opens the wheel instead.
        clickColor(activity, 3);
        stroke(board, 20, 120, 50);
        assertEquals(Color.parseColor("#44D492"), board.drawingBitmap.getPixel(70, 50));

        clickColor(activity, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView wheel = findWheel(dialog.getWindow().getDecorView());
        // The wheel may have no size inside the dialog here, so it is given 300x300; r is then 150
        // and the touch at (298, 150) lands at the right edge on the centre line, where the wheel
        // gives red.
        if (wheel.getWidth() == 0) wheel.layout(0, 0, 300, 300);
        float r = wheel.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2 * r - 2, r, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 2 * r - 2, r, 0));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The next stroke, at y 150, uses the colour picked on the wheel.
        stroke(board, 20, 120, 150);
        assertEquals(Color.RED, board.drawingBitmap.getPixel(70, 150));
    }

    @Test
    public void sizeAndOpacityBarsSetWidthAndAlpha() {
        DrawingActivity activity = start();
        DrawingView board = activity.mDrawingView;
        // The second tab shows the size and opacity bars.
        activity.mTabLayout.getTabAt(1).select();
        idle();
        SeekBar size = activity.findViewById(R.id.mSbSize);
        SeekBar opacity = activity.findViewById(R.id.mSbOpacity);

        stroke(board, 20, 120, 30);
        // At the default size a stroke at y 30 still colours y 38, 8 pixels off its line.
        assertEquals(Color.WHITE, board.drawingBitmap.getPixel(70, 38));
        size.setProgress(10);
        stroke(board, 20, 120, 90);
        // After progress 10, y 90 is coloured but y 98, 8 pixels off, is not, so the stroke is now
        // narrower than the default.
        assertEquals(Color.WHITE, board.drawingBitmap.getPixel(70, 90));
        assertEquals(Color.TRANSPARENT, board.drawingBitmap.getPixel(70, 98));

        opacity.setProgress(128);
        stroke(board, 20, 120, 60);
        // Progress 128 becomes alpha 0x80, so white drawn at that opacity reads 0x80FFFFFF.
        assertEquals(0x80FFFFFF, board.drawingBitmap.getPixel(70, 60));
    }
}
