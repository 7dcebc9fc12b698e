/*
 * Installs hover and touch feedback on a floating action button when run, with a wrapped floated
 * hover effect and a touch radius of half the value FloatingActionButton.a returns, rounded up.
 */
package app.ui.callbacks;

import miuix.animation.Folme;
import miuix.animation.IHoverStyle;
import miuix.miuixbasewidget.widget.FloatingActionButton;

public final class FabHoverTouchRunnable implements Runnable {
    public final FloatingActionButton fab;

    public FabHoverTouchRunnable(FloatingActionButton fab) {
        this.fab = fab;
    }

    @Override
    public final void run() {
        FloatingActionButton fab = this.fab;
        Folme.useAt(fab).hover().setEffect(IHoverStyle.HoverEffect.FLOATED_WRAPPED).handleHoverOf(fab);
        int shadowRadius = FloatingActionButton.a(fab);
        // Halving and then taking the ceiling rounds odd values up: a value of 9 gives a radius of
        // 5.0.
        Folme.useAt(fab).touch().setTintMode(3).setTouchRadius((float) Math.ceil(shadowRadius / 2.0F)).handleTouchOf(fab);
    }
}
