// Stand-in for emoji2 FontRequestEmojiCompatConfig (obfuscated as androidx.emoji2.text.p_2).
package androidx.emoji2.text;

/** An emoji config that loads the font from a font provider. */
public class p_2 extends f_2 {
    public p_2(o_2 loader) {
        super(loader);
    }
}
