// Stand-in for emoji2 EmojiProcessor.EmojiProcessCallback (obfuscated as androidx.emoji2.text.m_2).
package androidx.emoji2.text;

/** Called for each emoji found in a text; {@link #a()} is the result of the pass. */
public interface m_2 {
    /** The result of the processing pass. */
    Object a();

    /** Handles the emoji in [start, end); returns whether processing goes on. */
    boolean c(CharSequence text, int start, int end, t_2 rasterizer);
}
