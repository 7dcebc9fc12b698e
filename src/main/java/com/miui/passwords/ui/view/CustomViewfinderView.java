/*
 * A barcode ViewfinderView that draws its own overlay: a fixed-size framing rectangle, a dimmed
 * area around it, and a gradient scan line moving down the frame. Each onDraw first calls a(),
 * which passes the configured size to j and copies j's framing rect and preview size into k and l.
 * It then draws the shading and the line with the paint in a. Finally it schedules another draw of
 * just the frame area about 12 ms later, which keeps the line moving.
 */
package com.miui.passwords.ui.view;

import Z1.u_2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.ViewfinderView;

import passwords.AttrIds;

public class CustomViewfinderView extends ViewfinderView {

    public final float frameWidth;
    public final float frameHeight;

    public int scanLinePosition = 0;
    /**
     * dpToPx rounds 8dp to whole pixels; at density 3 this is 24px.
     */
    public final float scanLineThickness = dpToPx(8); // 光带高度
    /**
     * At density 3 this is 12px, so the line crosses a 480px frame in 40 draws.
     */
    public final float scanSpeed = dpToPx(4); // 扫描速度（像素/帧）

    // 渐变效果
    public final float[] gradientStops = {0f, 0.5f, 1f}; // 渐变位置
    /**
     * The constructor replaces gradientColors[1] with the attribute color, so only the center
     * color is configurable.
     */
    public final int[] gradientColors = { // 渐变颜色
            0x00808080, // 透明灰
            0xFFFFFFFF, // 不透明白
            0x00808080  // 透明灰
    };

    public CustomViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.filterBoxAttrs);
        // Index 0 is the line color, 2 the frame width and 1 the frame height. Width and height
        // default to 160dp when the attributes are absent.
        gradientColors[1] = ta.getColor(0, Color.WHITE);
        frameWidth = ta.getDimension(2, dpToPx(160));
        frameHeight = ta.getDimension(1, dpToPx(160));
        ta.recycle();

        Paint mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
    }

    @Override
    public final void a() {
        // While j is null nothing is updated, and onDraw relies on whatever k and l already hold.
        if (j == null) return;

        j.setFramingRectSize(new u_2(
                (int) frameWidth,
                (int) frameHeight));

        Rect framingRect = j.getFramingRect();
        u_2 previewSize = j.getPreviewSize();
        // Both values are replaced together, so this method never updates just one of them.
        if (framingRect != null && previewSize != null) {
            k = framingRect;
            l = previewSize;
        }
    }

    public final int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 4dp at density
        // 2.625 is 10.5, which becomes 11.
        return (int) (dp * density + 0.5f);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The frame is refreshed on every draw. If k or l is missing, the method returns without
        // scheduling another draw.
        a();
        final Rect frame = k;
        if (frame == null || l == null) return;

        int width = getWidth();
        int height = getHeight();
        Paint mLinePaint = a;
        mLinePaint.setColor(b);
        // 绘制四周阴影
        float frameRight = frame.right;
        float frameBottom = frame.bottom;
        // Four rectangles cover the areas above, left of, right of and below the frame. Because of
        // the +1 offsets, the column at frame.right and the row at frame.bottom are left unshaded.
        canvas.drawRect(0, 0, width, frame.top, mLinePaint);
        canvas.drawRect(0, frame.top, frame.left, frameBottom + 1, mLinePaint);
        canvas.drawRect(frameRight + 1, frame.top, width, frameBottom + 1, mLinePaint);
        canvas.drawRect(0, frameBottom + 1, width, height, mLinePaint);

        // Example: with a 480px frame and a 12px step, the line's top moves 12, 24, up to 468,
        // then reaches 480 and resets to 0.
        scanLinePosition += (int) scanSpeed;
        if (scanLinePosition >= frame.height()) {
            scanLinePosition = 0;
        }

        // 创建渐变效果（中心为配置颜色，两端为透明灰）
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        // The shader is rebuilt each frame because its coordinates follow scanLinePosition. CLAMP
        // repeats the edge colors beyond the frame.
        Shader gradient = new LinearGradient(
                frame.left, frame.top + scanLinePosition,
                frame.right, frame.top + scanLinePosition,
                gradientColors, gradientStops, tileMode);

        mLinePaint.setShader(gradient);
        canvas.drawRect(
                frame.left, frame.top + scanLinePosition,
                frame.right, frame.top + scanLinePosition + scanLineThickness,
                mLinePaint);
        // The shader is cleared so the next onDraw shades the surroundings with the plain color b
        // rather than the gradient.
        mLinePaint.setShader(null);

        // Only the frame plus 6px on each side is invalidated, about 12 ms later, so each frame
        // redraws just that region.
        postInvalidateDelayed(12,
                frame.left - 6,
                frame.top - 6,
                frame.right + 6,
                frame.bottom + 6);
    }
}
