/*
 * Added to the content panel's fragment manager by NavigatorHost; each fragment passed to a gets a
 * kind 0 LifecycleEventHandler, bound to the content controller, through its U.
 */
package app.navigator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.T_2;

public final class ContentAttachListener implements T_2 {
    public final ContentController contentController;

    @Override
    public final void a(Fragment fragment) {
        ContentController controller = this.contentController;
        fragment.U.a(new LifecycleEventHandler(0, controller));
    }

    public ContentAttachListener(ContentController contentController) {
        this.contentController = contentController;
    }
}
