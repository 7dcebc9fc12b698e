// Stand-in for zxing-android-embedded ViewfinderView (obfuscated members as the app's code uses them).
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import Z1.u_2;

/** Dims everything outside the framing rect of the scanner view it belongs to. */
public class ViewfinderView extends View {
    /** Paint for the mask. */
    public final Paint a = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Mask colour (translucent black). */
    public int b = 0x60000000;
    /** Candidate points found while decoding (kept to at most 20 by the caller). */
    public List<Object> g = new ArrayList<>();
    /** The scanner view whose framing rect is shown. */
    public BarcodeView j;
    /** The framing rect last read from {@link #j}. */
    public Rect k;
    /** The preview size last read from {@link #j}. */
    public u_2 l;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Copies the framing rect and preview size from the scanner view once both exist. */
    public void a() {
        if (j == null) {
            return;
        }
        Rect framingRect = j.getFramingRect();
        u_2 previewSize = j.getPreviewSize();
        if (framingRect != null && previewSize != null) {
            k = framingRect;
            l = previewSize;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        a();
        Rect frame = k;
        if (frame == null || l == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        a.setColor(b);
        canvas.drawRect(0, 0, width, frame.top, a);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, a);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, a);
        canvas.drawRect(0, frame.bottom + 1, width, height, a);
    }
}
