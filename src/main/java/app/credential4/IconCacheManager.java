/*
 * Caches small icon bitmaps in two tiers: a process-wide in-memory LRU keyed by unique id, and PNG
 * files under the app cache directory in an "app_icons" folder with one subfolder per cache type.
 * saveIcon copies a drawable and shrinks it to fit within 128x128, writes it to disk and puts it
 * in memory. loadIcon checks memory first, then decodes the file with downsampling and stores the
 * result back in memory. isCached reports whether an icon is present and deletes files older than
 * seven days. An out-of-memory error empties the memory tier and requests garbage collection
 * instead of propagating.
 */
package app.credential4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.miui.passwords.PasswordsApp;

import app.credentialtype.CacheType;
import app.feature.SizedLruCache;
import app.logging.PasswordsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

public final class IconCacheManager {
    /**
     * isCached deletes disk entries older than this limit, measured from the file's last-modified
     * time. Seven days is 604,800,000 ms.
     */
    public static final long maxAgeMillis = TimeUnit.DAYS.toMillis(7);
    /**
     * volatile is needed by the double-checked locking in getInstance, so that no thread sees a
     * partly constructed instance.
     */
    public static volatile IconCacheManager instance;
    /**
     * Static, so every instance shares it. Keys are the uniqueId alone, without the cache type, so
     * the same id under two cache types maps to one memory entry. The first constructor argument
     * is 10 * 1024 * 1024 = 10,485,760.
     */
    public static final SizedLruCache memoryCache = new SizedLruCache(10 * 1024 * 1024, 1);
    public final Context context;

    /**
     * Shared precondition for isCached and loadIcon. It rejects type 0 explicitly, plus anything
     * CacheType.isValid refuses, and rejects a null or empty id through TextUtils.isEmpty.
     */
    public static void validateCacheKey(int cacheType, String uniqueId) {
        if (cacheType == 0 || !CacheType.isValid(cacheType) || TextUtils.isEmpty(uniqueId)) {
            throw new IllegalArgumentException("CacheType invalid or uniqueId empty!");
        }
    }

    public IconCacheManager(PasswordsApp application) {
        this.context = application.getApplicationContext();
        // Creates only the top-level folder; getCacheDir creates the per-type subfolders when they
        // are first needed. The result of mkdirs is not checked.
        File cacheDir = new File(this.context.getCacheDir(), "app_icons");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * The first, unlocked null check keeps the common path free of locking. The second check
     * inside the lock stops two threads from both constructing. The application argument is only
     * used by the call that creates the instance.
     */
    public static IconCacheManager getInstance(PasswordsApp application) {
        if (instance == null) {
            synchronized (IconCacheManager.class) {
                if (instance == null) {
                    instance = new IconCacheManager(application);
                }
            }
        }
        return instance;
    }

    public static void clearMemoryCache() {
        memoryCache.evictAll();
    }

    public final File getCacheDir(int cacheType) {
        if (cacheType == 0 || !CacheType.isValid(cacheType)) {
            throw new IllegalArgumentException("CacheType invalid!");
        }
        // The path is <cacheDir>/app_icons/<directory name for the type>. It is created if
        // missing, so callers can write into the returned folder directly.
        File file = new File(this.context.getCacheDir(), "app_icons" + File.separator + CacheType.getDirName(cacheType));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public final boolean isCached(int cacheType, String uniqueId) {
        validateCacheKey(cacheType, uniqueId);
        // A memory hit counts as cached without checking the age of the disk file.
        if (memoryCache.get(uniqueId) != null) {
            return true;
        }
        File file = new File(getCacheDir(cacheType), uniqueId);
        // A zero-length file counts as absent.
        if (file.exists() && file.length() > 0) {
            // Example: a file last modified 8 days ago is about 691,200,000 ms old, which is over
            // the 604,800,000 ms limit. The file is deleted and the method returns false.
            if (System.currentTimeMillis() - file.lastModified() > maxAgeMillis) {
                file.delete();
                memoryCache.remove(uniqueId);
                return false;
            }
            return true;
        }
        return false;
    }

    public final Drawable loadIcon(int cacheType, String uniqueId) {
        validateCacheKey(cacheType, uniqueId);
        // The cast relies on memoryCache holding only Drawables; saveIcon and loadIcon store only
        // BitmapDrawables.
        Drawable cached = (Drawable) memoryCache.get(uniqueId);
        if (cached != null) {
            if (cached instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) cached).getBitmap();
                // A recycled bitmap cannot be drawn, so the stale entry is removed and the method
                // falls through to reload the icon from disk.
                if (bitmap == null || bitmap.isRecycled()) {
                    memoryCache.remove(uniqueId);
                    cached = null;
                }
            }
            if (cached != null) {
                return cached;
            }
        }
        try {
            File iconFile = new File(getCacheDir(cacheType), uniqueId);
            if (iconFile.exists() && iconFile.length() > 0) {
                Bitmap decoded = decodeSampledBitmap(iconFile);
                if (decoded == null || decoded.isRecycled()) {
                    // A file that does not decode is deleted, so later lookups stop trying it.
                    iconFile.delete();
                    return null;
                }
                BitmapDrawable drawable = new BitmapDrawable(this.context.getResources(), decoded);
                memoryCache.put(uniqueId, drawable);
                return drawable;
            }
            return null;
        } catch (OutOfMemoryError e) {
            PasswordsUtils.logErrorWithThrowable("IconCacheManager", "OOM when loading icon, clearing cache", e);
            clearMemoryCache();
            System.gc();
            return null;
        } catch (Exception e) {
            PasswordsUtils.logErrorWithThrowable("IconCacheManager", "load icon from cache error (type:" + CacheType.getName(cacheType) + ")", e);
            return null;
        }
    }

    /**
     * Decodes in two passes. The first pass, with inJustDecodeBounds, reads only the dimensions,
     * which pick a power-of-two inSampleSize. The second pass decodes in RGB_565. Example for a
     * 1024x768 image: the halves are 512 and 384, and sampleSize goes 1→2→4, stopping when 384/4 =
     * 96 drops below 128. That decodes to 256x192, which is then scaled to exactly 128x128. If the
     * file cannot be decoded, the method returns null.
     */
    public static Bitmap decodeSampledBitmap(File file) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            int width = opts.outWidth;
            int height = opts.outHeight;
            int sampleSize = 1;
            if (height > 128 || width > 128) {
                int halfHeight = height / 2;
                int halfWidth = width / 2;
                // Doubles the sample size only while both halved dimensions, divided by it, stay
                // at 128 or more. This keeps the decoded bitmap at or above 128 on each side where
                // the source allows.
                while (halfHeight / sampleSize >= 128 && halfWidth / sampleSize >= 128) {
                    sampleSize *= 2;
                }
            }
            opts.inSampleSize = sampleSize;
            opts.inJustDecodeBounds = false;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap original = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            // Images already within 128 on both sides are returned unscaled. Larger ones are
            // forced to exactly 128x128, which stretches non-square images.
            if (original == null || (original.getWidth() <= 128 && original.getHeight() <= 128)) {
                return original;
            }
            Bitmap scaled = Bitmap.createScaledBitmap(original, 128, 128, true);
            // Only the scaled copy is returned, so the intermediate bitmap is recycled to free its
            // pixels at once.
            original.recycle();
            return scaled;
        } catch (OutOfMemoryError e) {
            PasswordsUtils.logErrorWithThrowable("IconCacheManager", "OOM in decodeSampledBitmapFromFile", e);
            clearMemoryCache();
            System.gc();
            return null;
        }
    }

    /**
     * Unlike isCached and loadIcon, invalid arguments here are logged and the method returns
     * instead of throwing.
     */
    public final void saveIcon(int cacheType, String uniqueId, BitmapDrawable drawable) {
        if (cacheType == 0 || !CacheType.isValid(cacheType) || TextUtils.isEmpty(uniqueId)) {
            PasswordsUtils.logError("IconCacheManager", "save icon failed: invalid param");
            return;
        }
        try {
            // Works on a copy, so the recycle inside copyAndScaleBitmap never touches the caller's
            // bitmap.
            Bitmap processedBitmap = copyAndScaleBitmap(drawable);
            if (processedBitmap == null) {
                PasswordsUtils.logError("IconCacheManager", "save icon failed: drawable to bitmap null");
                return;
            }
            validateCacheKey(cacheType, uniqueId);
            File iconFile = new File(getCacheDir(cacheType), uniqueId);
            // try-with-resources closes the stream even if compress throws. Any existing file for
            // the same id is overwritten. PNG is lossless, so the quality value 80 does not change
            // the output.
            try (FileOutputStream out = new FileOutputStream(iconFile)) {
                processedBitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
                out.flush();
            }
            BitmapDrawable cacheDrawable = new BitmapDrawable(this.context.getResources(), processedBitmap);
            // Putting the saved bitmap in memory lets the next loadIcon for this id return it
            // without decoding the file.
            memoryCache.put(uniqueId, cacheDrawable);
        } catch (OutOfMemoryError e) {
            PasswordsUtils.logErrorWithThrowable("IconCacheManager", "OOM when saving icon, clearing cache", e);
            clearMemoryCache();
            System.gc();
        } catch (IOException e) {
            PasswordsUtils.logErrorWithThrowable("IconCacheManager", "save icon to cache error (type:" + CacheType.getName(cacheType) + ")", e);
        }
    }

    /**
     * Unlike decodeSampledBitmap, this keeps the aspect ratio by using the smaller of the two
     * ratios. Example: 256x64 gives min(0.5, 2.0) = 0.5, so the result is 128x32. A null config
     * falls back to ARGB_8888. Returns null for a missing or recycled bitmap, or if the copy
     * fails.
     */
    public static Bitmap copyAndScaleBitmap(BitmapDrawable drawable) {
        Bitmap original = drawable.getBitmap();
        if (original == null || original.isRecycled()) {
            return null;
        }
        Bitmap.Config config = original.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap copy = original.copy(config, original.isMutable());
        if (copy == null) {
            return null;
        }
        if (copy.getWidth() > 128 || copy.getHeight() > 128) {
            float scale = Math.min(128f / copy.getWidth(), 128f / copy.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(copy, (int) (copy.getWidth() * scale), (int) (copy.getHeight() * scale), true);
            copy.recycle();
            return scaled;
        }
        return copy;
    }

    /**
     * Returns the MD5 digest of the text's default-charset bytes as lower-case hex, 32 characters.
     * Null or empty input gives "". If MD5 is unavailable, it returns the text with every
     * character other than letters, digits, "_" and "-" replaced by "_".
     */
    public static String md5Hex(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 255 maps the signed byte to 0..255, so toHexString does not
                // sign-extend. Example: byte -1 becomes 255, then "ff"; byte 10 becomes "a", which
                // is padded to "0a".
                int aByte = b & 255;
                String hs = Integer.toHexString(aByte);
                if (hs.length() == 1) {
                    hex.append("0");
                }
                hex.append(hs);
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            PasswordsUtils.logErrorWithThrowable("IconCacheManager", "MD5 encode error", e);
            return text.replaceAll("[^a-zA-Z0-9_-]", "_");
        }
    }
}
