package model;

import android.graphics.Bitmap;
import android.graphics.Shader;

/** One sticker on the add editor's preview: where it sits, its image file and its text style. */
public class StickerModel {
    /** Centre in preview pixels. */
    public float x, y;
    /**
     * In degrees, as Matrix.postRotate takes them.
     */
    public float rotation;
    /**
     * 1 is the bitmap's own size; StickerView multiplies both axes by it.
     */
    public float scale = 1f;
    /** The sticker's image (a PNG in the temp folder). */
    public String path;
    public boolean isText;
    public boolean isImage;
    /** Order of adding; the export stacks the stickers by it. */
    public int index;
    public boolean initialized;
    public String text;
    /** "#RRGGBB"; white when null. */
    public String textColor;
    public Bitmap fontBitmap;
    public Shader textGradient;
    public boolean shadow;
    public String shadowColor;
    public float blur;
    /**
     * TextStickerFactory uses dx for both shadow offsets.
     */
    public float dx = 1f;
    /** Opacity of the text, 0..255. */
    public int alpha = 255;
    public int bgAlpha = 255;
    /** Font family name; the default font when null. */
    public String fontStyle;
}
