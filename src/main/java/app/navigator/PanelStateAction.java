package app.navigator;

import android.os.Bundle;

import app.visit.NavigationVisitor;

/**
 * Saves (kind 1) or restores (kind 0) every panel's state in one bundle, each under its panel's
 * tag. A missing bundle restores every panel from nothing.
 */
public final class PanelStateAction implements NavigationVisitor {
    public final Bundle bundle;
    public final int kind;

    public PanelStateAction(Bundle bundle, int kind) {
        this.bundle = bundle;
        this.kind = kind;
    }

    @Override
    public final void accept(PanelController panel) {
        if (kind == 1) {
            bundle.putBundle(panel.getTag(), panel.panelHelper.saveState());
        } else {
            panel.restoreState(bundle == null ? null : bundle.getBundle(panel.getTag()));
        }
    }
}
