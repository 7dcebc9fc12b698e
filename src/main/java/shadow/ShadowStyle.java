/*
 * Holds a single shadow color, computed once in the constructor by ColorHelper.withAlpha from a
 * fixed base color with alpha 68 and also given to a shadow paint.
 */
package shadow;

import android.graphics.Paint;
import android.graphics.Path;

import color.ColorHelper;

public final class ShadowStyle {
    public final int shadowColor;

    public ShadowStyle() {
        new Path();
        Paint clearPaint = new Paint();
        Paint shadowPaint = new Paint();
        this.shadowColor = ColorHelper.withAlpha(-16777216, 68);
        ColorHelper.withAlpha(-16777216, 20);
        ColorHelper.withAlpha(-16777216, 0);
        shadowPaint.setColor(this.shadowColor);
        clearPaint.setColor(0);
        Paint fillPaint = new Paint(4);
        fillPaint.setStyle(android.graphics.Paint.Style.FILL);
        new Paint(fillPaint);
    }
}
