/*
 * Sizes LruCache entries by a rule picked at construction: kind 0 counts the characters of a
 * StringBox's text, and any other kind counts a Drawable's bitmap bytes, so maxSize is in those
 * units.
 */
package app.feature;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;

public final class SizedLruCache extends LruCache {

    public final int kind;

    public SizedLruCache(int maxSize, int kind) {
        super(maxSize);
        this.kind = kind;
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        switch (this.kind) {
            case 0:
                String str = (String) key;
                StringBox box = (StringBox) value;
                if (box == null || TextUtils.isEmpty(box.text)) {
                    // Null or empty text weighs 0, so such entries add nothing to the cache total.
                    return 0;
                }
                return box.text.length();
            default:
                String str2 = (String) key;
                Drawable drawable = (Drawable) value;
                // Non-bitmap drawables, or a BitmapDrawable without a bitmap, weigh 1 so each
                // still counts; a 100x100 ARGB_8888 bitmap weighs 40000.
                int i = 1;
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (bitmap != null) {
                        i = bitmap.getByteCount();
                    }
                }
                return i;
        }
    }
}
