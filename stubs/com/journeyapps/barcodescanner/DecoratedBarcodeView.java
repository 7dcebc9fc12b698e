// Stand-in for zxing-android-embedded DecoratedBarcodeView: a scanner view with its viewfinder on top.
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the scanner view ({@link #a}) and the viewfinder drawn over it ({@link #b}). Children
 * given in the layout are used when they are of these types (for example a viewfinder subclass);
 * missing ones are created.
 */
public class DecoratedBarcodeView extends FrameLayout {
    /** The scanner view. */
    public BarcodeView a;
    /** The viewfinder over it. */
    public ViewfinderView b;

    public DecoratedBarcodeView(Context context) {
        super(context);
        ensureChildren();
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureChildren();
    }

    private void ensureChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (a == null && child instanceof BarcodeView) {
                a = (BarcodeView) child;
            } else if (b == null && child instanceof ViewfinderView) {
                b = (ViewfinderView) child;
            }
        }
        if (a == null) {
            a = new BarcodeView(getContext());
            addView(a, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (b == null) {
            b = new ViewfinderView(getContext(), null);
            addView(b, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        b.j = a;
    }

    public void pause() {
        a.pause();
    }

    public void resume() {
        a.resume();
    }

    /** Volume up/down switch the torch; camera keys are swallowed. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                a.setTorch(true);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                a.setTorch(false);
                return true;
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
