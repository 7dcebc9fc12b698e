/*
 * Stateful drawable that paints a rounded rectangle whose alpha follows view state. onStateChange
 * forwards states to AlphaBlendingStateEffect, which reports the blended alpha back through
 * onAlphaChanged; that sets the paint alpha and invalidates, so draw repaints. Colour, corner
 * radius, per-state alphas and intrinsic size are read in inflate or copied from a
 * CardConstantState. applyState pushes them into the paint and effect, and saveToState mirrors
 * them into the state object and rebuilds the corner radii. onBoundsChange keeps insetBounds, the
 * rectangle that draw fills, in step with the bounds.
 */
package com.miui.support.drawable;

import device.DeviceCheck;

import app.logging.PasswordsUtils;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import miuix.animation.styles.AlphaBlendingStateEffect;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import cardstate.CardConstantState;

import styleable.CardStyleable;

public class CardStateDrawable extends Drawable implements AlphaBlendingStateEffect.AlphaObserver {
    /**
     * False on low-end, low-performance or virtual devices; each constructor passes it to the
     * effect's setEnableAnim.
     */
    public static final boolean animEnabled;
    public int insetLeft;
    public int insetTop;
    public int insetRight;
    public int insetBottom;
    /**
     * Stays -1 until set; buildCornerRadii treats -1 like any unlisted mode and rounds all four
     * corners.
     */
    public int cornerMode = -1;
    public final RectF insetBounds = new RectF();
    /**
     * Eight values in Path.addRoundRect order: the x and y radius for top-left, top-right,
     * bottom-right and bottom-left.
     */
    public float[] cornerRadii = new float[8];
    public final Path path = new Path();
    public final Paint paint = new Paint();
    /**
     * -1 means no intrinsic size, the Drawable convention for a drawable that fills its bounds.
     */
    public int intrinsicWidth = -1;
    public int intrinsicHeight = -1;
    /**
     * Created with this drawable as its observer, so the effect's alpha updates come back through
     * onAlphaChanged.
     */
    public final AlphaBlendingStateEffect stateEffect = new AlphaBlendingStateEffect(this);
    public final CardConstantState state;
    public int color;
    public int cornerRadius;
    public float normalAlpha;
    public float pressedAlpha;
    public float hoveredAlpha;
    public float focusedAlpha;
    public float activatedAlpha;
    public float checkedAlpha;
    public float hoveredCheckedAlpha;

    static {
        // The device check result is cached in a shared Boolean and computed only when it is still
        // null.
        if (PasswordsUtils.traceAvailable == null) {
            PasswordsUtils.traceAvailable = DeviceCheck.isLowEndDevice() || DeviceCheck.isLowPerformanceDevice() || DeviceCheck.isVirtualDevice();
        }
        animEnabled = !PasswordsUtils.traceAvailable;
    }

    public CardStateDrawable() {
        stateEffect.setEnableAnim(animEnabled);
        state = new CardConstantState();
        saveToState();
        applyState();
    }

    /**
     * Copies the fields from cardState and then saves them into a new CardConstantState, so
     * cardState itself is not kept. cornerMode is not copied and stays -1 here.
     */
    public CardStateDrawable(CardConstantState cardState, Resources res) {
        stateEffect.setEnableAnim(animEnabled);
        this.color = cardState.color;
        this.cornerRadius = cardState.cornerRadius;
        this.normalAlpha = cardState.normalAlpha;
        this.pressedAlpha = cardState.pressedAlpha;
        this.hoveredAlpha = cardState.hoveredAlpha;
        this.focusedAlpha = cardState.focusedAlpha;
        this.activatedAlpha = cardState.activatedAlpha;
        this.checkedAlpha = cardState.checkedAlpha;
        this.hoveredCheckedAlpha = cardState.hoveredCheckedAlpha;
        this.intrinsicWidth = cardState.intrinsicWidth;
        this.intrinsicHeight = cardState.intrinsicHeight;
        state = new CardConstantState();
        saveToState();
        applyState();
    }

    /**
     * initStates is called last, after every alpha has been assigned, so the effect starts from
     * the full set of values.
     */
    public final void applyState() {
        paint.setColor(color);
        stateEffect.normalAlpha = normalAlpha;
        stateEffect.pressedAlpha = pressedAlpha;
        stateEffect.hoveredAlpha = hoveredAlpha;
        stateEffect.focusedAlpha = focusedAlpha;
        stateEffect.checkedAlpha = checkedAlpha;
        stateEffect.activatedAlpha = activatedAlpha;
        stateEffect.hoveredCheckedAlpha = hoveredCheckedAlpha;
        stateEffect.initStates();
    }

    /**
     * Mode 3 leaves all radii at 0 (square corners), 2 rounds the top two corners, 4 the bottom
     * two, and any other mode all four; e.g. radius 8 with mode 4 gives {0,0,0,0,8,8,8,8}.
     */
    public final void buildCornerRadii(final int radius, final int mode) {
        if (mode == 3) {
            cornerRadii = new float[8];
        } else if (mode == 2) {
            cornerRadii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        } else if (mode == 4) {
            cornerRadii = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
        } else {
            cornerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        }
    }

    /**
     * Does nothing when the radius is unchanged. It rounds all four corners whatever cornerMode is
     * and leaves cornerMode as it was, so the next saveToState rebuilds the radii by mode.
     */
    public final void setRadius(int radius) {
        if (cornerRadius == radius) {
            return;
        }
        cornerRadius = radius;
        state.cornerRadius = radius;
        cornerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        invalidateSelf();
    }

    /**
     * Unlike setRadius, it always rebuilds and invalidates, even for the same values, and honours
     * the corner mode.
     */
    public final void setRadiusAndCorners(final int radius, final int corners) {
        cornerRadius = radius;
        state.cornerRadius = radius;
        cornerMode = corners;
        buildCornerRadii(radius, corners);
        invalidateSelf();
    }

    @Override
    public void draw(final Canvas canvas) {
        // The effect draws first, and the rounded shape is painted over it.
        stateEffect.draw(canvas);
        if (isVisible()) {
            // path is also what CardDrawable hands to getOutline, so it is reset and rebuilt from
            // the current insetBounds and radii on every visible draw.
            path.reset();
            path.addRoundRect(insetBounds, cornerRadii, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public final boolean isStateful() {
        return true;
    }

    @Override
    public final boolean onStateChange(final int[] state) {
        // The effect's return value tells the framework whether the appearance changed and a
        // redraw is needed.
        return stateEffect.onStateChange(state);
    }

    @Override
    public final void jumpToCurrentState() {
        stateEffect.jumpToCurrentState();
    }

    @Override
    public final void setAlpha(int alpha) { }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) { }

    @Override
    public final void onAlphaChanged(float alpha) {
        // Clamps to 0..1 and scales to 0..255, truncating: 0.5 gives 127, and 1.3 clamps to 1 and
        // gives 255.
        float v = Math.min(Math.max(alpha, 0), 1);
        int a = (int) (v * 255);
        paint.setAlpha(a);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public final int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public final int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public void inflate(final Resources r, final XmlPullParser parser, final AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
        super.inflate(r, parser, attrs, theme);
        TypedArray typedArray = theme != null ? theme.obtainStyledAttributes(attrs, CardStyleable.CardStateDrawable, 0, 0) : r.obtainAttributes(attrs, CardStyleable.CardStateDrawable);
        // Index order of CardStyleable.CardStateDrawable as read here: 0 activated, 1 checked, 2
        // focused, 3 intrinsic height, 5 hovered, 6 hovered-checked, 7 normal, 8 pressed, 9
        // colour, 10 corner radius, 11 intrinsic width.
        color = typedArray.getColor(9, Color.BLACK);
        cornerRadius = typedArray.getDimensionPixelSize(10, 0);
        // Alphas default to 0, so a state whose attribute is left out paints with alpha 0.
        normalAlpha = typedArray.getFloat(7, 0);
        pressedAlpha = typedArray.getFloat(8, 0);
        // The focused alpha falls back to the hovered alpha.
        focusedAlpha = typedArray.getFloat(2, hoveredAlpha = typedArray.getFloat(5, 0));
        activatedAlpha = typedArray.getFloat(0, 0);
        checkedAlpha = typedArray.getFloat(1, 0);
        hoveredCheckedAlpha = typedArray.getFloat(6, 0);
        intrinsicWidth = typedArray.getDimensionPixelSize(11, -1);
        intrinsicHeight = typedArray.getDimensionPixelSize(3, -1);
        typedArray.recycle();
        // applyState pushes the new values to the paint and the effect; saveToState then records
        // them and rebuilds the corner radii with the current cornerMode.
        applyState();
        saveToState();
    }

    public final void saveToState() {
        state.color = color;
        state.cornerRadius = cornerRadius;
        state.normalAlpha = normalAlpha;
        state.pressedAlpha = pressedAlpha;
        state.hoveredAlpha = hoveredAlpha;
        state.focusedAlpha = focusedAlpha;
        state.activatedAlpha = activatedAlpha;
        state.checkedAlpha = checkedAlpha;
        state.hoveredCheckedAlpha = hoveredCheckedAlpha;
        state.intrinsicWidth = intrinsicWidth;
        state.intrinsicHeight = intrinsicHeight;
        // The corner radii are rebuilt here as well, so every save also resets the corner shape
        // from cornerRadius and cornerMode.
        buildCornerRadii(cornerRadius, cornerMode);
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        // Shrinks the bounds by the four insets; e.g. bounds (0,0,100,50) with insetLeft 4 and
        // insetRight 4 give (4,0,96,50).
        insetBounds.set(bounds);
        insetBounds.left += insetLeft;
        insetBounds.top += insetTop;
        insetBounds.right -= insetRight;
        insetBounds.bottom -= insetBottom;
    }

    @Override
    public ConstantState getConstantState() {
        // Returns the same state object each time; CardDrawable overrides this with its own state.
        return state;
    }

    @Override
    public final Drawable mutate() {
        return this;
    }
}
