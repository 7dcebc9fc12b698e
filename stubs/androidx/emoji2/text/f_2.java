// Stand-in for emoji2 EmojiCompat.Config (obfuscated as androidx.emoji2.text.f_2).
package androidx.emoji2.text;

import android.view.View;

/**
 * The emoji configuration: its metadata loader ({@link #b}). It also answers the
 * layout-orientation measurements some helpers read through this type; a font config lays
 * nothing out, so those are all 0.
 */
public abstract class f_2 {
    /** The metadata loader. */
    public final h b;

    public f_2(h loader) {
        this.b = loader;
    }

    /** Total space along the orientation. */
    public int l() {
        return 0;
    }

    /** Decorated end of a view along the orientation. */
    public int b(View view) {
        return 0;
    }

    /** Decorated start of a view along the orientation. */
    public int e(View view) {
        return 0;
    }

    /** Start after padding along the orientation. */
    public int k() {
        return 0;
    }
}
