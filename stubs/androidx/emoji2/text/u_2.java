// Stand-in for emoji2 TypefaceEmojiSpan (obfuscated as androidx.emoji2.text.u_2).
package androidx.emoji2.text;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Draws an emoji with its text's paint. */
public class u_2 extends EmojiSpan {
    public u_2(t_2 rasterizer) {
        super(rasterizer);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        canvas.drawText(text, start, end, x, y, paint);
    }
}
