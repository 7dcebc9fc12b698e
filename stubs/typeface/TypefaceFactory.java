// Stand-in for AndroidX TypefaceCompat.createFromFontInfo (invented name typeface.TypefaceFactory).
package typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

import fontcontract.FontFileInfo;

/** Builds typefaces from provider font files. */
public final class TypefaceFactory {
    private TypefaceFactory() {
    }

    /** The typeface of the first readable font file, or null. */
    public static Typeface create(Context context, FontFileInfo[] fonts, int style) {
        for (FontFileInfo font : fonts) {
            if (font == null || font.uri == null) {
                continue;
            }
            try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(font.uri, "r")) {
                if (pfd == null) {
                    continue;
                }
                Typeface typeface = new Typeface.Builder(pfd.getFileDescriptor())
                        .setTtcIndex(font.ttcIndex).setWeight(font.weight).setItalic(font.italic).build();
                return typeface == null ? null : Typeface.create(typeface, style);
            } catch (IOException | RuntimeException e) {
                // try the next file
            }
        }
        return null;
    }
}
