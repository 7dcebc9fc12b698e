/*
 * Wraps another drawable so that it is drawn in a square, even-sized box at the top-left corner of
 * a floating action button's padding, sized from the button's inner width. Alpha, colour filter,
 * opacity and constant state are passed straight to the wrapped drawable.
 */
package app.ui.callbacks;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import miuix.miuixbasewidget.widget.FloatingActionButton;

public final class SquareDrawableWrapper extends Drawable {
    public final FloatingActionButton button;
    public final Drawable drawable;

    public SquareDrawableWrapper(FloatingActionButton fab, Drawable drawable) {
        this.button = fab;
        this.drawable = drawable;
        new Paint();
    }

    @Override
    public final void draw(Canvas canvas) {
        Drawable drawable = this.drawable;
        FloatingActionButton fab = this.button;
        int paddedWidth = (fab.getWidth() - fab.getPaddingLeft()) - fab.getPaddingRight();
        // Integer halving then doubling rounds an odd width down to an even one: an inner width of
        // 101 pixels gives a 100-pixel square. The height also comes from the width, so the box
        // can extend past a button whose inner height is smaller.
        int squareSize = (paddedWidth / 2) * 2;
        drawable.setBounds(fab.getPaddingLeft(), fab.getPaddingTop(), fab.getPaddingLeft() + squareSize, fab.getPaddingTop() + squareSize);
        drawable.draw(canvas);
    }

    @Override
    public final Drawable.ConstantState getConstantState() {
        return this.drawable.getConstantState();
    }

    @Override
    public final int getOpacity() {
        return this.drawable.getOpacity();
    }

    @Override
    public final void setAlpha(int alpha) {
        this.drawable.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.drawable.setColorFilter(colorFilter);
    }
}
