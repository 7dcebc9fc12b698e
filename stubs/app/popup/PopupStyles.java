// Stand-in for a UI library popup animation styles (invented name PopupStyles; members as the app's code calls them).
package app.popup;

import miuix.animation.base.AnimConfig;

/** Shared animation configs of list popups. */
public final class PopupStyles {
    /** The config the main popup scales with while a submenu opens. */
    public static final AnimConfig scaleConfig = new AnimConfig();

    private PopupStyles() {
    }
}
