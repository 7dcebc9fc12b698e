// Stand-in for the UI library's filled-card constant state (invented name cardstate.CardDrawableConstantState).
package cardstate;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.miui.support.drawable.CardDrawable;

/** A card state plus the fill colour, radius, corner mode and padding of a filled card. */
public class CardDrawableConstantState extends CardConstantState {
    public int backgroundColor;
    public int radius;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int cornerMode;
    public boolean clipToOutline;

    public CardDrawableConstantState() {
    }

    /** A copy of another state. */
    public CardDrawableConstantState(CardDrawableConstantState other) {
        super(other);
        backgroundColor = other.backgroundColor;
        radius = other.radius;
        paddingLeft = other.paddingLeft;
        paddingTop = other.paddingTop;
        paddingRight = other.paddingRight;
        paddingBottom = other.paddingBottom;
        cornerMode = other.cornerMode;
        clipToOutline = other.clipToOutline;
    }

    @Override
    public Drawable newDrawable() {
        return new CardDrawable(this, null);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        return new CardDrawable(this, res);
    }
}
