/*
 * Card background drawable built on CardStateDrawable: it fills a rounded rectangle with a solid
 * colour, reports fixed padding and can give views its rounded path as their outline. Values come
 * either from XML in inflate or from a CardDrawableConstantState. Both routes set padding, paint
 * colour and corner shape, then call saveCardState so constantState mirrors the card fields and
 * the parent's colour, radius and alpha fields. getConstantState returns that object, so drawables
 * created from it start with the same values.
 */
package com.miui.support.drawable;

import cardstate.CardDrawableConstantState;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import styleable.CardStyleable;

public class CardDrawable extends CardStateDrawable {
    public final Rect paddingRect = new Rect();
    public boolean clipToOutline = true;
    /**
     * getConstantState returns this object in place of the parent's state, which is why
     * saveCardState also copies the parent's fields into it.
     */
    public final CardDrawableConstantState constantState;
    public int backgroundColor;
    public final Paint fillPaint = new Paint();
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;
    public int radius;

    public CardDrawable() {
        CardDrawableConstantState state = new CardDrawableConstantState();
        state.clipToOutline = true;
        constantState = state;
    }

    /**
     * The parent constructor copies the colour, radius and alpha fields. This one adds the card
     * fields and rebuilds the corner radii with the stored cornerMode, because the parent leaves
     * cornerMode at -1.
     */
    public CardDrawable(CardDrawableConstantState cardState, Resources res) {
        super(cardState, res);
        constantState = new CardDrawableConstantState(cardState);
        this.fillPaint.setStyle(Paint.Style.FILL);
        backgroundColor = cardState.backgroundColor;
        paddingLeft = cardState.paddingLeft;
        paddingRight = cardState.paddingRight;
        paddingTop = cardState.paddingTop;
        paddingBottom = cardState.paddingBottom;
        radius = cardState.radius;
        cornerMode = cardState.cornerMode;
        clipToOutline = cardState.clipToOutline;
        // paddingRect holds the four padding widths in Rect's left, top, right and bottom slots,
        // not coordinates; e.g. left 12 and top 8 give Rect(12, 8, right, bottom).
        paddingRect.set(paddingLeft, paddingTop, paddingRight, paddingBottom);
        this.fillPaint.setColor(this.backgroundColor);
        // This runs before saveCardState, so the saved cornerRadius is this card radius.
        setRadiusAndCorners(radius, cornerMode);
        saveCardState();
    }

    @Override
    public final void getOutline(Outline outline) {
        if (!clipToOutline) {
            super.getOutline(outline);
        } else {
            // path is rebuilt only in draw, so the outline uses the shape from the last draw;
            // before the first draw it is an empty path.
            outline.setPath(path);
        }
    }

    @Override
    public final boolean getPadding(Rect padding) {
        // Returning true reports that this drawable has padding, so a view using it as its
        // background takes these widths as insets.
        padding.set(paddingRect);
        return true;
    }

    @Override
    public final void draw(Canvas canvas) {
        // The solid fill is drawn first. super.draw then runs the state effect and paints the same
        // rounded path again with the state paint, so the state layer sits on top of the fill.
        if (isVisible()) {
            path.reset();
            path.addRoundRect(insetBounds, cornerRadii, Path.Direction.CW);
            canvas.drawPath(path, fillPaint);
        }
        super.draw(canvas);
    }

    @Override
    public final int getOpacity() {
        // 0 equals PixelFormat.UNKNOWN.
        return 0;
    }

    @Override
    public final void inflate(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
        // The parent inflate runs first and reads the state-layer attributes, including its own
        // corner radius; the radius read below then replaces it through setRadiusAndCorners.
        super.inflate(r, parser, attrs, theme);
        // Without a theme, attributes are read from the resources alone, so theme references are
        // not resolved.
        TypedArray typedArray = theme != null ? theme.obtainStyledAttributes(attrs, CardStyleable.CardDrawable, 0, 0) : r.obtainAttributes(attrs, CardStyleable.CardDrawable);
        fillPaint.setStyle(Paint.Style.FILL);
        backgroundColor = typedArray.getColor(0, Color.BLACK);
        // Index order of CardStyleable.CardDrawable as read here: 0 background colour, 1 radius, 2
        // bottom, 3 left, 4 right, 5 top, 6 corner mode, 7 clip flag.
        paddingLeft = typedArray.getDimensionPixelSize(3, 0);
        paddingRight = typedArray.getDimensionPixelSize(4, 0);
        paddingTop = typedArray.getDimensionPixelSize(5, 0);
        paddingBottom = typedArray.getDimensionPixelSize(2, 0);
        radius = typedArray.getDimensionPixelSize(1, 0);
        // cornerMode picks the rounded corners. For example, radius 16 with mode 2 gives radii
        // {16,16,16,16,0,0,0,0}, which rounds only the top-left and top-right corners; the default
        // mode 0 rounds all four.
        cornerMode = typedArray.getInteger(6, 0);
        clipToOutline = typedArray.getBoolean(7, true);
        paddingRect.set(paddingLeft, paddingTop, paddingRight, paddingBottom);
        fillPaint.setColor(backgroundColor);
        setRadiusAndCorners(radius, cornerMode);
        saveCardState();
        typedArray.recycle();
    }

    /**
     * Copies the card fields and the parent's colour, radius and alpha fields into constantState,
     * so a drawable rebuilt from it gets both layers.
     */
    public final void saveCardState() {
        constantState.backgroundColor = backgroundColor;
        constantState.radius = radius;
        constantState.paddingLeft = paddingLeft;
        constantState.paddingBottom = paddingBottom;
        constantState.paddingRight = paddingRight;
        constantState.paddingTop = paddingTop;
        constantState.cornerMode = cornerMode;
        constantState.clipToOutline = clipToOutline;
        constantState.color = color;
        constantState.cornerRadius = cornerRadius;
        constantState.normalAlpha = normalAlpha;
        constantState.pressedAlpha = pressedAlpha;
        constantState.hoveredAlpha = hoveredAlpha;
        constantState.focusedAlpha = focusedAlpha;
        constantState.activatedAlpha = activatedAlpha;
        constantState.checkedAlpha = checkedAlpha;
        constantState.hoveredCheckedAlpha = hoveredCheckedAlpha;
    }

    @Override
    public final Drawable.ConstantState getConstantState() {
        return constantState;
    }
}
