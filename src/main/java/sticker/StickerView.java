/*
 * Holds a sticker's bitmap and a StickerModel with its placement, and derives one matrix that
 * drawing, hit testing and the corner lookup all share. Changing the model's x, y, rotation or
 * scale moves all three together.
 */
package sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import model.StickerModel;

/**
 * A sticker drawn by PicsGestureLayout: its bitmap at model.scale, turned by model.rotation, centred
 * at model.x, model.y.
 */
public class StickerView {
    public final int type;
    public final Bitmap bitmap;
    /**
     * Replaced wholesale by setModel, which drops the centre the constructor set.
     */
    private StickerModel model = new StickerModel();
    private boolean locked;
    private boolean active;

    public StickerView(int type, float cx, float cy, Bitmap bitmap) {
        this.type = type;
        this.bitmap = bitmap;
        model.x = cx;
        model.y = cy;
    }

    public StickerModel getModel() {
        return model;
    }

    public void setModel(StickerModel model) {
        this.model = model;
    }

    public void setRotation(float rotation) {
        model.rotation = rotation;
    }

    public void setScale(float scale) {
        model.scale = scale;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /** Bitmap pixels to preview pixels. */
    public Matrix getMatrix() {
        Matrix matrix = new Matrix();
        // The order matters: the bitmap is first centred on the origin, so scaling and rotation
        // pivot on its middle, and only then moved to the model's centre. A 100x50 bitmap at scale
        // 2, rotation 0 and centre (300,200) spans x 200..400 and y 150..250.
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(model.scale, model.scale);
        matrix.postRotate(model.rotation);
        matrix.postTranslate(model.x, model.y);
        return matrix;
    }

    public void draw(Canvas canvas, Paint paint) {
        canvas.drawBitmap(bitmap, getMatrix(), paint);
    }

    /** Whether the preview point lies on the sticker. */
    public boolean contains(float px, float py) {
        Matrix inverse = new Matrix();
        // Maps the touch back into bitmap pixels, so a rotated sticker needs only a plain
        // rectangle check, with the edges counted as inside.
        getMatrix().invert(inverse);
        float[] p = {px, py};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    /** The four corners in preview pixels: top-left, top-right, bottom-right, bottom-left. */
    public float[] getCorners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] c = {0, 0, w, 0, w, h, 0, h};
        getMatrix().mapPoints(c);
        return c;
    }
}
