// Stand-in for Material TextAppearance (invented name font.FontAppearance).
package font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

/** A text appearance's font: style, text size and the typeface once it has loaded. */
public class FontAppearance {
    /** Typeface style flags (Typeface.BOLD, ITALIC). */
    public int style;
    /** Text size in pixels; 0 leaves the paint's size. */
    public float textSize;
    /** The loaded typeface, or null until loading finished. */
    public Typeface typeface;
    /** Whether the font request has finished (successfully or not). */
    public boolean done;

    /** Puts the typeface (with this style, faked where the face lacks it) and size on the paint. */
    public void applyToPaint(Context context, TextPaint paint, Typeface typeface) {
        Typeface styled = Typeface.create(typeface, style);
        paint.setTypeface(styled);
        int missing = style & ~styled.getStyle();
        paint.setFakeBoldText((missing & Typeface.BOLD) != 0);
        paint.setTextSkewX((missing & Typeface.ITALIC) != 0 ? -0.25f : 0f);
        if (textSize > 0) {
            paint.setTextSize(textSize);
        }
    }
}
