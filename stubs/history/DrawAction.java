package history;

import android.graphics.Bitmap;

/** Stands in for Raed-Mughaus DrawingView's DrawingAction: the pixels of one rectangle of the drawing, at (x, y). */
public class DrawAction {
    public final Bitmap bitmap;
    public final int x;
    public final int y;

    public DrawAction(Bitmap bitmap, int x, int y) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
    }
}
