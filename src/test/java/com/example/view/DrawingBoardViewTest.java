/*
 * Draws a red stroke 10 pixels wide across a 200x200 board, checks pixels on and beside it, then
 * erases along the same line; native graphics mode gives real bitmap pixels to read.
 */
package com.example.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.example.watermark.DrawingActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingBoardViewTest {

    @Test
    public void drawsInColourAndSizeAndErases() {
        DrawingBoardView board = new DrawingBoardView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        board.layout(0, 0, 200, 200);
        board.setColor(Color.RED);
        board.setBrushSize(10);
        // A horizontal stroke from x 20 to 180 at y 100; with brush size 10 it spans about y 95 to
        // 105, so y 103 is red and y 108, 8 pixels off the line, stays transparent.
        DrawingActivityTest.stroke(board, 20, 180, 100);
        assertEquals(Color.RED, board.bitmap.getPixel(100, 100));
        assertEquals(Color.RED, board.bitmap.getPixel(100, 103));
        assertEquals(Color.TRANSPARENT, board.bitmap.getPixel(100, 108));

        // In erase mode the same stroke clears the pixels it covers, leaving the centre
        // transparent again.
        board.setErase(true);
        DrawingActivityTest.stroke(board, 20, 180, 100);
        assertEquals(Color.TRANSPARENT, board.bitmap.getPixel(100, 100));
    }
}
