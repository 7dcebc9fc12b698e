package app.render;

import android.renderscript.RenderScript;

/**
 * The shared RenderScript context of the view blur helpers; null until a blur creates it.
 */
public final class RenderHelper {
    public static volatile RenderScript renderScript;

    private RenderHelper() {
    }
}
