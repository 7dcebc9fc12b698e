/*
 * Tracks the dialog's show animation for the controller. animating is true from start until
 * completion, and each event is forwarded to the controller's animCallback when one is set. On
 * completion, if pendingPost is set and both the dialog and the window exist, a RunnableTask
 * wrapping the dialog is posted to the decor view.
 */
package app.actionsheet;

import app.drasatia.RunnableTask;

public final class ShowAnimListener implements miuix.appcompat.app.n_2 {
    public final DialogController owner;

    public ShowAnimListener(DialogController dialogController) {
        this.owner = dialogController;
    }

    @Override // miuix.appcompat.app.n_2
    public final void onShowAnimStart() {
        this.owner.animating = true;
        if (this.owner.animCallback != null) {
            this.owner.animCallback.onShowAnimStart();
        }
    }

    @Override // miuix.appcompat.app.n_2
    public final void onShowAnimComplete() {
        this.owner.animating = false;
        if (this.owner.animCallback != null) {
            this.owner.animCallback.onShowAnimComplete();
        }
        if (this.owner.pendingPost && this.owner.dialog != null && this.owner.window != null) {
            this.owner.window.getDecorView().post(new RunnableTask(6, this.owner.dialog));
        }
    }
}
