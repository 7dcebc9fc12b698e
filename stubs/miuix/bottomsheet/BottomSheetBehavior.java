// Stand-in for the maker's UI library: bottom sheet behavior.
package miuix.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import miuix.animation.Folme;
import miuix.animation.FolmeStyle;
import miuix.animation.base.AnimConfig;
import miuix.animation.controller.AnimState;
import miuix.animation.listener.TransitionListener;
import miuix.animation.property.ViewProperty;

/**
 * Moves a coordinator child as a bottom sheet. States (D): 1 dragging, 2 settling, 3 expanded,
 * 4 collapsed, 5 hidden, 6 half expanded. Dragging is not followed here; state changes move the
 * sheet through Folme, which jumps to the end. P and O_3 reference the parent and the sheet;
 * a0 is the show style (0 from the bottom, 1 from the middle); K0 is set while a show or hide
 * runs, Q0 once the sheet was hidden; S holds the registered callbacks; L0 hears state ends.
 * The remaining fields hold insets (l, s, t, u, L), inset handling flags (n, o, p, q, r, w0)
 * and the animation configs, listeners and styles the app's show code sets (y0 to D0).
 */
public class BottomSheetBehavior extends coordinator.LayoutBehavior {
    public Reference P;
    public Reference O_3;
    public int D = 4;
    public int a0;
    public boolean K0;
    public boolean Q0;
    public boolean w0;
    public boolean n = true;
    public boolean o;
    public boolean p;
    public boolean q;
    public boolean r;
    public boolean l0;
    public boolean B;
    public boolean k0;
    public boolean C_3;
    public boolean hideable;
    public int l;
    public int s;
    public int t;
    public int u;
    public int L;
    public int N_3;
    public final ArrayList S = new ArrayList();
    public app.cloudconfig.PasswordCloudConfigManager L0;
    public drag.DragHelper F;
    public app.widget.OffsetRunnable v0;
    public AnimConfig y0;
    public AnimConfig B0;
    public TransitionListener A0;
    public TransitionListener D0;
    public FolmeStyle z0;
    public FolmeStyle C0;
    public android.animation.Animator F0;
    public android.animation.Animator I0;
    public android.animation.Animator T0;

    public BottomSheetBehavior() {
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        P = new WeakReference<>(parent);
        O_3 = new WeakReference<>(child);
        return false;
    }

    /** The sheet view, or null. */
    public View y() {
        return O_3 == null ? null : (View) O_3.get();
    }

    private View parentView() {
        return P == null ? null : (View) P.get();
    }

    /** True when the sheet reached its resting place (always, as moves jump to their end). */
    public static boolean r(BottomSheetBehavior behavior) {
        return true;
    }

    /** Lets the sheet be hidden by the user. */
    public void C(boolean hideable) {
        this.hideable = hideable;
    }

    /** Lets the sheet fit its content (no skipped collapsed state). */
    public void D() {
        Q0 = false;
    }

    /** Moves the sheet to state (3 expanded, 4 collapsed, 5 hidden, 6 half). */
    public void F(int state) {
        View child = y();
        if (child == null) {
            G(state);
            return;
        }
        K(child, state);
    }

    /** Records the state. */
    public void G(int state) {
        D = state;
    }

    /** Settles child at the place of state. */
    public void K(View child, int state) {
        View parent = parentView();
        float target = state == 5 && parent != null ? parent.getHeight() : 0f;
        G(2);
        AnimConfig config = new AnimConfig().addListeners(new app.bottomsheet.BottomSheetOffsetListener(this, state));
        Folme.useAt(child).state().to(new AnimState().add(ViewProperty.TRANSLATION_Y, target), config);
    }

    /** Prepares child for the show from the middle. */
    public void N(View child) {
        child.setVisibility(View.VISIBLE);
    }

    /** Applies the insets after they changed. */
    public void P() {
        View child = y();
        if (child != null) {
            child.requestLayout();
        }
    }

    /**
     * Hides the sheet; task runs when it is gone. Returns false when there is no sheet, or a show
     * or hide runs and force is not set.
     */
    public boolean J(app.bottomsheet.BottomSheetTask task, boolean force) {
        View child = y();
        View parent = parentView();
        if (child == null || parent == null || (K0 && !force)) {
            return false;
        }
        AnimConfig config = new AnimConfig().addListeners(new app.bottomsheet.BottomSheetTransitionListener(this, task, 2));
        Folme.useAt(child).state().to(new AnimState().add(ViewProperty.TRANSLATION_Y, parent.getHeight()), config);
        D = 5;
        return true;
    }
}
