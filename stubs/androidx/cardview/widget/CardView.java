// Stand-in for AndroidX CardView (obfuscated members as the app's code uses them).
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame with card padding: the content padding ({@link #d}) plus the shadow insets ({@link #c}). */
public class CardView extends FrameLayout {
    /** Insets taken by the card's shadow (none here: the card draws no shadow). */
    public final Rect c = new Rect();
    /** The content padding as set by the caller. */
    public final Rect d = new Rect();

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Applies the total padding (content padding plus shadow) to the card. */
    public static void a(CardView card, int left, int top, int right, int bottom) {
        card.setPaddingInternal(left, top, right, bottom);
    }

    private void setPaddingInternal(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }

    /** Sets the content padding; the card adds its shadow insets. */
    public void setContentPadding(int left, int top, int right, int bottom) {
        d.set(left, top, right, bottom);
        a(this, left + c.left, top + c.top, right + c.right, bottom + c.bottom);
    }
}
