/*
 * Opens the shape picker with native graphics, so bitmaps hold real pixels, and checks that
 * tapping a shape returns RESULT_OK with its picture in AddVideoWatermarkActivity.mShapeBitmap,
 * and that back cancels.
 */
package com.example.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeActivityTest {

    @Before
    public void enableClicks() {
        butterknife.internal.DebouncingReset.enableClicks();
    }

    private static ShapeActivity start() {
        ShapeActivity activity = Robolectric.buildActivity(ShapeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void tappingAShapeHandsItsPictureBack() throws InterruptedException {
        ShapeActivity activity = start();
        RecyclerView grid = activity.mRecyclerVshape;
        assertEquals(4, grid.getAdapter().getItemCount());

        // The static is cleared first so the checks below can only see a bitmap from this tap.
        AddVideoWatermarkActivity.mShapeBitmap = null;
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Polls with real sleeps, up to 200 × 25 ms = 5 s, draining the looper each turn until the
        // activity finishes; work done on another thread needs real time to pass.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap shape = AddVideoWatermarkActivity.mShapeBitmap;
        // The centre is opaque red and the corner pixel is 0, fully transparent, so the shape is
        // drawn on a clear background.
        assertEquals(0xFFE53935, shape.getPixel(shape.getWidth() / 2, shape.getHeight() / 2));
        assertEquals(0, shape.getPixel(0, 0));
    }

    @Test
    public void backCancels() {
        ShapeActivity activity = start();
        activity.mIVBack.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
