/*
 * Decodes the image behind a content Uri into a full-size Bitmap and closes the stream afterwards.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Loads a picked image. */
public class ImageLoader {
    /**
     * decodeStream returns null for data it cannot read instead of throwing, so that case becomes
     * an IOException; openInputStream can also throw for a Uri it cannot open.
     */
    public static Bitmap loadBitmap(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not an image: " + uri);
            }
            return bitmap;
        }
    }
}
