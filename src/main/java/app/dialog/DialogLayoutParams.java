/*
 * Collects a dialog's optional width, height, padding and inset values from styled attributes, and
 * records the screen size in pixels and in dp plus whether the device counts as a tablet. On
 * request, resolveSizes picks one candidate from each width pair and each height pair, using the
 * floating and tablet flags and the screen's orientation and height. It converts each pick to
 * pixels through resolveDimension. mode, windowed, floating and helper are not assigned here;
 * floating should be set before resolveSizes is called, or it counts as false.
 */
package app.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;

import attrs.DialogAttrs;
import camera.DensityUtils;
import camera.DisplayUtils;
import layout.LayoutHelper;

public final class DialogLayoutParams {
    public final Context context;

    public int mode;
    public boolean windowed;
    public boolean floating;
    public boolean isTablet;
    public int screenHeightDp;

    public TypedValue widthPortrait;
    public TypedValue widthLandscape;
    public TypedValue heightPortrait;
    public TypedValue heightLandscape;
    public TypedValue paddingPortrait;
    public TypedValue paddingLandscape;
    public TypedValue insetStart;
    public TypedValue insetEnd;

    public LayoutHelper helper;
    public final Point screenSize = new Point();

    public DialogLayoutParams(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs != null) {
            // The numeric indices are positions within DialogAttrs.ATTRS. Each value is allocated
            // only when the attribute is present, so an absent one stays null and later resolves
            // to 0.
            TypedArray array = context.obtainStyledAttributes(attrs, DialogAttrs.ATTRS);
            if (array.hasValue(30)) {
                widthPortrait = new TypedValue();
                array.getValue(30, widthPortrait);
            }
            if (array.hasValue(27)) {
                widthLandscape = new TypedValue();
                array.getValue(27, widthLandscape);
            }
            if (array.hasValue(29)) {
                heightPortrait = new TypedValue();
                array.getValue(29, heightPortrait);
            }
            if (array.hasValue(28)) {
                heightLandscape = new TypedValue();
                array.getValue(28, heightLandscape);
            }
            if (array.hasValue(37)) {
                paddingPortrait = new TypedValue();
                array.getValue(37, paddingPortrait);
            }
            if (array.hasValue(36)) {
                paddingLandscape = new TypedValue();
                array.getValue(36, paddingLandscape);
            }
            if (array.hasValue(34)) {
                insetStart = new TypedValue();
                array.getValue(34, insetStart);
            }
            if (array.hasValue(35)) {
                insetEnd = new TypedValue();
                array.getValue(35, insetEnd);
            }
            if (array.hasValue(32)) {
                TypedValue value = new TypedValue();
                array.getValue(32, value);
            }
            array.recycle();
        }
        // screenHeightDp is the pixel height divided by density and truncated. For example, 2400
        // px at density 3.0 gives 800 dp.
        DisplayUtils.fillScreenSize(context, this.screenSize);
        float density = context.getResources().getDisplayMetrics().density;
        this.screenHeightDp = (int) ((float) this.screenSize.y / density);
        this.isTablet = DensityUtils.isTablet(context);
    }

    /**
     * Returns {width, height} in pixels. The choice rule picks the first argument of each pair for
     * a non-floating phone that is in portrait, or in landscape with at least 500 dp of height.
     * For example, a landscape phone 400 dp tall takes portraitWidth and portraitHeight.
     */
    public final int[] resolveSizes(TypedValue landscapeWidth, TypedValue portraitWidth, TypedValue landscapeHeight, TypedValue portraitHeight, boolean maxWidth) {
        boolean shouldUseLandscape;
        boolean isScreenPortrait;
        int width;
        int height;
        boolean adaptive = this.floating || this.isTablet;
        // A zero-by-zero screen size falls back to DisplayUtils.isPortrait. A square screen (x
        // equal to y) counts as landscape.
        if (this.screenSize.x != 0 || this.screenSize.y != 0) {
            isScreenPortrait = this.screenSize.x < this.screenSize.y;
        } else {
            isScreenPortrait = DisplayUtils.isPortrait(this.context);
        }
        int screenHeightDp = this.screenHeightDp;
        // Adaptive dialogs and short landscape screens take the second value
        if (!(adaptive || !isScreenPortrait && screenHeightDp < 500)) {
            shouldUseLandscape = false;
        } else {
            shouldUseLandscape = true;
        }

        TypedValue typedValueL = shouldUseLandscape ? portraitWidth : landscapeWidth;
        // maxWidth decides whether a fraction width is taken against the screen width (true) or
        // the screen height (false).
        width = resolveDimension(typedValueL, maxWidth);

        // The orientation test is repeated for the height, with the same inputs, so width and
        // height always come from the same side of each pair.
        boolean adaptive2 = this.floating || this.isTablet;
        boolean isScreenPortrait2;
        if (this.screenSize.x != 0 || this.screenSize.y != 0) {
            isScreenPortrait2 = this.screenSize.x < this.screenSize.y;
        } else {
            isScreenPortrait2 = DisplayUtils.isPortrait(this.context);
        }

        int screenHeightDp2 = this.screenHeightDp;

        TypedValue typedValueL2 = (adaptive2 || !isScreenPortrait2 && screenHeightDp2 < 500) ?
                portraitHeight : landscapeHeight;

        // The height fraction always resolves against the screen height.
        height = resolveDimension(typedValueL2, false);

        return new int[]{width, height};
    }

    /**
     * Maps TypedValue types to pixels: TYPE_NULL (0) and a null value give 0, TYPE_DIMENSION (5)
     * is converted with the display metrics, and TYPE_FRACTION (6) is scaled against the screen.
     * Any other type, such as a plain integer, also gives 0.
     */
    public final int resolveDimension(TypedValue tv, boolean parentWidth) {
        if (tv == null) {
            return 0;
        }
        if (tv.type == 0) {
            return 0;
        }
        if (tv.type == 5) {
            return (int) tv.getDimension(this.context.getResources().getDisplayMetrics());
        }
        if (tv.type == 6) {
            Point screenSize = this.screenSize;
            // Both fraction bases are the same screen side, so "%" and "%p" fractions resolve
            // alike. For example, 90% with parentWidth true on a 1080 px wide screen gives 972.
            float parentWidth1 = parentWidth ? screenSize.x : screenSize.y;
            float parentHeight = parentWidth ? screenSize.x : screenSize.y;
            return (int) tv.getFraction(parentWidth1, parentHeight);
        }
        return 0;
    }
}
