/*
 * A lifecycle observer whose behaviour depends on kind. Kind 0 is bound to a ContentController:
 * when a start is reached, it clears the layout's m flag and may call c(). Any other kind is bound
 * to a NavHost and keeps that host's started flag in step with start and stop events.
 */
package app.navigator;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.checks.Checks;
import app.host.NavHost;
import miuix.navigator.MiuixNavigationLayout;

public final class LifecycleEventHandler implements LifecycleEventObserver {
    public final Object target;
    public final int kind;

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        switch (this.kind) {
            case 0: {
                ContentController controller = (ContentController) this.target;
                // This tests getTargetState, so it matches the event that moves into STARTED; m is
                // cleared first, and c() runs only when f() is false.
                if (event.getTargetState() == Lifecycle.State.STARTED) {
                    MiuixNavigationLayout layout = controller.navigator.layout;
                    if (layout != null) {
                        if (layout.m) {
                            layout.m = false;
                            if (!layout.f()) {
                                layout.c();
                            }
                        }
                    }
                }
                return;
            }
            default:
                NavHost host = (NavHost) this.target;
                Checks.checkNotNull(host, "this$0");
                // Events other than ON_START and ON_STOP leave started as it is.
                if (event != Lifecycle.Event.ON_START) {
                    if (event == Lifecycle.Event.ON_STOP) {
                        host.started = false;
                        return;
                    }
                    return;
                }
                host.started = true;
        }
    }

    public LifecycleEventHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
