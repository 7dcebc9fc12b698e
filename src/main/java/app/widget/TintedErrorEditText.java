/*
 * An EditText base that tints its selection handles and cursor with a style colour, signals an
 * error through its background level, and shares vertical scrolling with its parent.
 * setMiuiStyleError registers a type-1 MultiTextWatcher, which clears the error and unregisters
 * itself on the next edit. scrollable is recomputed on measure and on scroll, and onTouchEvent
 * uses it to stop the parent from intercepting. Reaching the top or bottom edge hands control back
 * by cancelling the rest of the gesture in dispatchTouchEvent.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import m.r_2;

import miuix.animation.Folme;
import miuix.animation.IHoverStyle;

public abstract class TintedErrorEditText extends r_2 {
    public boolean errorShown;
    public final MultiTextWatcher errorWatcher;
    public final int highlightTint;
    public int scrollRange;
    public boolean scrollable;
    /**
     * Colour last applied to the handles, or -1 before any tint.
     */
    public int tintedColor;
    /**
     * Set when scrolling reaches an edge and cleared on each new ACTION_DOWN.
     */
    public boolean touchIntercepted;

    public TintedErrorEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        boolean hoverable = false;
        this.touchIntercepted = false;
        this.tintedColor = -1;
        this.errorWatcher = new MultiTextWatcher(1, this);

        int[] attrs = c5.a.b;
        int miuiStyle = 2131953018;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, miuiStyle);
        // Style attribute 0 supplies the tint; a resource colour is used when it is absent.
        this.highlightTint = obtainStyledAttributes.getColor(0, getResources().getColor(2131100865));
        obtainStyledAttributes.recycle();
        Drawable background = getBackground();
        // Opacity -2 is PixelFormat.TRANSPARENT, so only a background that is not fully
        // transparent gets the hover effect.
        if (background != null && background.getOpacity() != -2) {
            hoverable = true;
        }
        if (hoverable) {
            Folme.useAt(this).hover().setEffect(IHoverStyle.HoverEffect.NORMAL).handleHoverOf(this);
        }
    }

    public final boolean isScrollable() {
        int scrollY = getScrollY();
        // Layout 500, measured 200 and paddings 20 and 20 give 500 - 160 = 340. Text shorter than
        // the box gives a negative range.
        this.scrollRange = getLayout().getHeight() - (((getMeasuredHeight() - getCompoundPaddingTop()) - getCompoundPaddingBottom()) - 0);
        if (this.scrollRange == 0) {
            return false;
        }
        // With range 340 and scrollY 0 this is true; with range -50 both tests fail, so short text
        // is not scrollable.
        if (scrollY > 0 || scrollY < this.scrollRange - 1) {
            return true;
        }
        return false;
    }

    @Override // android.view.View
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            this.touchIntercepted = false;
        }
        if (this.touchIntercepted) {
            // 3 is ACTION_CANCEL, so after an edge is hit the rest of the gesture reaches this
            // view as a cancel.
            motionEvent.setAction(3);
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.scrollable = isScrollable();
    }

    @Override
    public final boolean onPreDraw() {
        boolean onPreDraw = super.onPreDraw();
        int tint = this.highlightTint;
        // Alpha 51 of 255 is 20 percent of the tint; the highlight is reset only when it differs.
        int argb = Color.argb(51, Color.red(tint), Color.green(tint), Color.blue(tint));
        if (getHighlightColor() != argb) {
            setHighlightColor(argb);
        }
        int appliedColor = this.tintedColor;
        int color = this.highlightTint;
        // Re-tint the selection handles and cursor whenever the tint changed
        if (appliedColor == -1 || appliedColor != color) {
            Drawable[] drawableArr = {getTextSelectHandleLeft(), getTextSelectHandleRight(), getTextSelectHandle(), getTextCursorDrawable()};
            for (int i = 0; i < 4; i++) {
                Drawable drawable = drawableArr[i];
                if (drawable != null) {
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    this.tintedColor = color;
                }
            }
            setTextSelectHandleLeft(drawableArr[0]);
            setTextSelectHandleRight(drawableArr[1]);
            setTextSelectHandle(drawableArr[2]);
            setTextCursorDrawable(drawableArr[3]);
        }
        return onPreDraw;
    }

    @Override // android.view.View
    public final void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        this.scrollable = isScrollable();
        // At either edge the parent may intercept again, and the gesture is marked as intercepted.
        if (scrollY == this.scrollRange || scrollY == 0) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
            this.touchIntercepted = true;
        }
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        boolean onTouchEvent = super.onTouchEvent(motionEvent);
        ViewParent parent = getParent();
        if (this.scrollable) {
            if (!this.touchIntercepted && parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        } else if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
        return onTouchEvent;
    }

    public void setMiuiStyleError(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            getBackground().setLevel(0);
            return;
        }
        getBackground().setLevel(404);
        // errorShown keeps repeated errors from adding the watcher twice.
        if (!this.errorShown) {
            this.errorShown = true;
            addTextChangedListener(this.errorWatcher);
        }
    }
}
