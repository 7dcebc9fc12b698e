// Stand-in for zxing-android-embedded BarcodeView: a camera-less scanner view (no preview, no decoding).
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

import Z1.u_2;
import scanner.ScanCallback;
import scanner.ScanResult;

/**
 * Scanner view without a camera. The "preview" is the view's own area; the framing rect is
 * centred in it. Decoding is driven from outside: whoever has a result hands it to
 * {@link #deliverResult}, which calls the callback as the decode mode says.
 */
public class BarcodeView extends FrameLayout {
    /** Decode mode NONE: results are dropped. */
    public static final int MODE_NONE = 1;
    /** Decode mode SINGLE: the first result is delivered, then the mode goes back to NONE. */
    public static final int MODE_SINGLE = 2;
    /** Decode mode CONTINUOUS: every result is delivered. */
    public static final int MODE_CONTINUOUS = 3;

    /** The decode mode (one of the MODE_ constants). */
    public int E = MODE_NONE;
    /** Receives decoded codes. */
    public ScanCallback F;

    private u_2 framingRectSize;
    private boolean previewActive;
    private boolean decoding;
    private boolean torchOn;

    public BarcodeView(Context context) {
        super(context);
    }

    public BarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts decoding with the current mode and callback. */
    public void h() {
        decoding = true;
        previewActive = true;
    }

    /** Resumes the (camera-less) preview. */
    public void resume() {
        previewActive = true;
    }

    /** Pauses the preview; no results are delivered until it resumes. */
    public void pause() {
        previewActive = false;
    }

    public boolean isPreviewActive() {
        return previewActive;
    }

    /** Switches the (absent) torch; the state is only remembered. */
    public void setTorch(boolean on) {
        torchOn = on;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    /** Sets a fixed size for the framing rect; null lets it follow the view size. */
    public void setFramingRectSize(u_2 size) {
        this.framingRectSize = size;
        requestLayout();
    }

    /** The frame codes are read in: the fixed size, centred, or the middle of the view. */
    public Rect getFramingRect() {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        int frameWidth = framingRectSize != null ? framingRectSize.a : width * 2 / 3;
        int frameHeight = framingRectSize != null ? framingRectSize.b : height * 2 / 3;
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    /** The size of the preview, which is the view's own size here; null before layout. */
    public u_2 getPreviewSize() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        return new u_2(getWidth(), getHeight());
    }

    /**
     * Hands a decoded result to the callback when decoding runs, the preview is active and the
     * mode accepts it. Returns whether the callback got it.
     */
    public boolean deliverResult(ScanResult result) {
        if (!decoding || !previewActive || F == null || E == MODE_NONE) {
            return false;
        }
        ScanCallback callback = F;
        if (E == MODE_SINGLE) {
            E = MODE_NONE;
            F = null;
        }
        callback.onResult(result);
        return true;
    }

    /** Hands candidate finder points to the callback while decoding runs. */
    public void deliverPossiblePoints(List points) {
        if (decoding && previewActive && F != null && E != MODE_NONE) {
            F.onPossiblePoints(points);
        }
    }
}
