/*
 * One LRU store for the whole process, keyed by string. sizeOf counts bytes, so the limit is in
 * bytes: a 64 MiB heap gives 8 MiB, and a 2 by 2 ARGB_8888 bitmap counts 16.
 */
package util.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory bitmap cache, limited to an eighth of the heap.
 */
public class BitmapCache
{
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int)(Runtime.getRuntime().maxMemory() / 8))
    {
        @Override
        protected int sizeOf(String key, Bitmap bitmap)
        {
            return bitmap.getByteCount();
        }
    };

    public static Bitmap getBitmap(String key)
    {
        // Gives null when the key was never stored or has been evicted as least recently used.
        return cache.get(key);
    }

    public static void putBitmap(String key, Bitmap bitmap)
    {
        cache.put(key, bitmap);
    }
}
