// Stand-in for emoji2 EmojiSpan: a replacement span standing for one emoji.
package androidx.emoji2.text;

import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/** Replaces the text of one emoji; it is measured as the text it covers. */
public abstract class EmojiSpan extends ReplacementSpan {
    public final t_2 rasterizer;

    public EmojiSpan(t_2 rasterizer) {
        this.rasterizer = rasterizer;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return Math.round(paint.measureText(text, start, end));
    }
}
