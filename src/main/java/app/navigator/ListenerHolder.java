package app.navigator;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

import app.bottomsheet.BottomSheetController;
import miuix.navigator.MiuixNavigationLayout;

/**
 * Back press handlers, by kind: 0 the navigator (target a NavigatorHost), which first closes the
 * navigation panel shown over the content and otherwise pops the secondary panel's page stack;
 * 5 a bottom sheet (target a BottomSheetController), which it dismisses; 4 the main screen's
 * handler, which stays disabled and so never takes a press. Handlers start disabled unless given
 * a state; their owners enable them while there is something to go back from.
 */
public final class ListenerHolder extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    public ListenerHolder(int kind, Object target) {
        this(kind, target, false);
    }

    public ListenerHolder(int kind, Object target, boolean enabled) {
        super(enabled);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (kind) {
            case 0: {
                NavigatorHost host = (NavigatorHost) target;
                MiuixNavigationLayout layout = host.layout;
                if (layout != null && layout.N_3 && layout.S) {
                    layout.g();
                } else {
                    FragmentManager manager = host.secondaryPanel.getFragmentManager();
                    manager.popBackStackImmediate();
                    // With the last page gone the content comes back to the front.
                    if (manager.getBackStackEntryCount() == 0) {
                        host.setSecondaryOnTop(false, true);
                    }
                }
                host.updateBackButton();
                return;
            }
            case 5:
                ((BottomSheetController) target).dismiss();
                return;
            default:
                return;
        }
    }
}
