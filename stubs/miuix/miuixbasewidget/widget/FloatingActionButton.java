// Stand-in for the maker's UI library: floating action button.
package miuix.miuixbasewidget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round button floating over the content. j is the shadow alpha (0 to 255), b the helper that
 * applies it.
 */
public class FloatingActionButton extends ImageView {
    public int j = 255;
    public app.ui.callbacks.FabAlphaHelper b;
    private int shadowRadius;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadowRadius = (int) (8 * context.getResources().getDisplayMetrics().density);
        setClickable(true);
        setFocusable(true);
    }

    /** Shows the button's description as its word over the placeholder image. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word == null || word.length() == 0) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        float width = paint.measureText(word, 0, word.length());
        if (width > getWidth() * 0.9f) {
            paint.setTextSize(paint.getTextSize() * getWidth() * 0.9f / width);
        }
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(word, 0, word.length(), getWidth() / 2f, y, paint);
    }

    /** The shadow radius in pixels. */
    public static int a(FloatingActionButton fab) {
        return fab.shadowRadius;
    }
}
