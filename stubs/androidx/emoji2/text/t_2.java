// Stand-in for emoji2 TypefaceEmojiRasterizer (obfuscated as androidx.emoji2.text.t_2).
package androidx.emoji2.text;

import app.helper.ComponentHelper;

/** One emoji of the metadata repo ({@link ComponentHelper} kind 6) and its cached flags. */
public class t_2 {
    public final ComponentHelper repo;
    public final int index;
    /** Flags: bits 0-1 the glyph-exists cache, bit 2 "excluded". */
    public int c;

    public t_2(ComponentHelper repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    /** This emoji's metadata item. */
    public N.G_2 c() {
        return ((b0.b_2) repo.primary).item(index);
    }

    /** Number of codepoints in the emoji's sequence. */
    public int b() {
        return c().codepointsLength();
    }

    /** The codepoint at the index of the sequence. */
    public int a(int i) {
        return c().codepointAt(i);
    }
}
