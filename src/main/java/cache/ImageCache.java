package cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/** Keeps recently used sticker bitmaps in memory (up to an eighth of the heap). */
public class ImageCache {
    /**
     * The limit is in bytes because sizeOf counts bytes: a 256 MB heap allows 32 MB of bitmaps.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /** Caches the bitmap and returns its key; a null bitmap is not cached. */
    public static String cache(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return null;
        }
        // The same bitmap object always gets the same key, so caching it twice keeps one entry.
        String key = context.getPackageName() + ":" + System.identityHashCode(bitmap);
        CACHE.put(key, bitmap);
        return key;
    }
}
