// Stand-in for a UI library floating-button shadow helper (invented name FabAlphaHelper; members as the app's code calls them).
package app.ui.callbacks;

import miuix.miuixbasewidget.widget.FloatingActionButton;

/** Fades a floating button's shadow with the button: it hands on to the button's shadow. */
public class FabAlphaHelper {
    public final FloatingActionButtonShadow shadow;
    public boolean enabled;

    public FabAlphaHelper(FloatingActionButtonShadow shadow) {
        this.shadow = shadow;
        this.enabled = shadow.enabled;
    }

    /** Scales the shadow's alpha by the ratio (0 to 1). */
    public void setAlphaRatio(float ratio) {
        enabled = shadow.enabled;
        if (shadow.paint != null) {
            shadow.setAlpha(ratio);
        }
    }

    /** Draws the shadow for the button again. */
    public void apply(FloatingActionButton button) {
        shadow.updateShadow(button);
    }
}
