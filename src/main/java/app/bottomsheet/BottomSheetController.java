/*
 * Shows and hides a modal sheet laid over an activity's decor view. The sheet layout is inflated
 * lazily by ensureInflated, which also looks up the BottomSheetBehavior from the sheet view's
 * coordinator params; getBehavior, isAttached and setContent all go through it first. show adds
 * the container full-size to the decor view, hides the other decor children from accessibility
 * after saving their previous importance, and posts showRunnable. removeSheet detaches the
 * container, restores those saved values, disables the back callback and notifies the
 * DismissListener. inTransition, animator and the back callback are also driven from
 * BottomSheetTask and BottomSheetOffsetListener.
 */
package app.bottomsheet;

import camera.DisplayUtils;
import camera.MaterialConfig;
import camera.MaterialUtils;
import app.cloudconfig.PasswordCloudConfigManager;
import app.navigator.ListenerHolder;
import app.sync.Utils;
import app.ui.dropdown.DispatchRunnable;
import content.ColorResolver;
import coordinator.CoordinatorParams;
import coordinator.LayoutBehavior;
import drawer.DrawerController;

import android.content.Context;
import android.os.IBinder;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.activity.t_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.datepicker.n_2;

import java.util.ArrayList;

import app.ui.callbacks.ViewAccessibilityDelegate;
import app.compat.ViewLayoutCompat;

import miuix.appcompat.app.r_2;
import miuix.bottomsheet.BottomSheetBehavior;
import miuix.bottomsheet.BottomSheetDragHandleView;
import miuix.bottomsheet.BottomSheetView;
import miuix.view.j_2;

public final class BottomSheetController {
    /**
     * Null until ensureInflated runs; getBehavior triggers that inflation, so read it through
     * getBehavior rather than directly.
     */
    public BottomSheetBehavior sheetBehavior;
    public final Context context;
    public final ViewGroup decorView;
    /**
     * Optional; removeSheet calls it only when it has been set.
     */
    public DismissListener dismissListener;
    public BottomSheetView sheetView;
    /**
     * Root of the inflated layout. The sheet counts as shown exactly when this view's parent is
     * decorView.
     */
    public FrameLayout container;
    public View dragHandle;
    /**
     * Built with kind 5 and this controller, then handed in the constructor to the object the
     * activity's e() returns. removeSheet disables it and BottomSheetTask action 0 enables it
     * again.
     */
    public final ListenerHolder backCallback;
    /**
     * Never assigned here; every use in this package checks it for null before calling start.
     */
    public DrawerController animator;
    /**
     * Set by removeSheet; on the next show it makes the reused sheet view lay itself out and
     * request insets again.
     */
    public boolean dismissed = false;
    /**
     * Created once on the first show and reused afterwards; dismiss removes it from the sheet
     * view's queue so a pending show step cannot run once dismissal has begun.
     */
    public DispatchRunnable showRunnable;
    /**
     * The constructor sets this to true before any inflation, so ensureInflated makes the handle
     * visible. setContent then picks material layer 1 when it is true and layer 2 when it is
     * false.
     */
    public boolean dragHandleVisible = false;
    /**
     * Starts true. Only BottomSheetTask action 0 clears it; action 1, the other task actions and
     * BottomSheetOffsetListener in mode 5 set it again.
     */
    public boolean inTransition = true;
    /**
     * Maps each decor child's hashCode to the importantForAccessibility value it had before show
     * changed it.
     */
    public final SparseIntArray savedImportance = new SparseIntArray();
    /**
     * Added to the behavior's S list in ensureInflated, guarded so that it is never added twice.
     */
    public final BottomSheetCallbackHolder sheetCallback = new BottomSheetCallbackHolder(1, this);

    /**
     * Throws IllegalStateException when the activity's decor view is not a ViewGroup, because the
     * sheet container has to be added to it as a child.
     */
    public BottomSheetController(r_2 activity) {
        View decorView = activity.getWindow().getDecorView();
        if (!(decorView instanceof ViewGroup)) {
            throw new IllegalStateException("DecorView from activity is not ViewGroup!");
        }
        this.dragHandleVisible = true;
        this.decorView = (ViewGroup)decorView;
        this.context = this.decorView.getContext();
        this.backCallback = new ListenerHolder(5, this);
        t_2 dispatcher = activity.e();
        dispatcher.b(this.backCallback);
    }

    /**
     * Inflates lazily, so the result is non-null whenever ensureInflated succeeds.
     */
    public final BottomSheetBehavior getBehavior() {
        if (this.sheetBehavior == null) {
            this.ensureInflated();
        }
        return this.sheetBehavior;
    }

    /**
     * Inflating here as a side effect means container is never null after this call, which show
     * and dismiss rely on.
     */
    public final boolean isAttached() {
        this.ensureInflated();
        return this.container.getParent() == this.decorView;
    }

    /**
     * When the sheet is already attached, this only makes sure the behavior exists and neither
     * adds the container again nor saves the accessibility state a second time.
     */
    public final void show() {
        if (!this.isAttached()) {
            this.sheetView.removeCallbacks(null);
            ViewGroup viewGroup = this.decorView;
            if (viewGroup != null) {
                // hide the other decor children from accessibility while the sheet is shown
                int childCount = viewGroup.getChildCount();
                int index = 0;
                while (index < childCount) {
                    View view = viewGroup.getChildAt(index);
                    int hashCode = view.hashCode();
                    int importance = view.getImportantForAccessibility();
                    this.savedImportance.append(hashCode, importance);
                    // Value 4 hides the child and all of its descendants from accessibility
                    // services, so only the sheet container added below stays reachable.
                    view.setImportantForAccessibility(4);
                    ++index;
                }
            }
            // Both -1 sizes mean MATCH_PARENT, so the overlay covers the whole decor. Because it
            // is added after the loop, the container's own importance is never saved or changed.
            viewGroup.addView((View)this.container, -1, -1);
            // After an earlier removeSheet, the reattached sheet view is asked for a fresh layout
            // and a new insets dispatch.
            if (this.dismissed) {
                this.sheetView.requestLayout();
                this.sheetView.requestApplyInsets();
            }
            if (this.showRunnable == null) {
                this.showRunnable = new DispatchRunnable(16, this);
            }
            // Defers the show step to a later turn of the UI thread queue, after the addView above
            // has taken effect.
            this.sheetView.post(this.showRunnable);
        } else {
            this.getBehavior();
        }
    }

    /**
     * Does nothing when the sheet is not attached, so calling it twice or before show is harmless.
     */
    public final void dismiss() {
        if (!this.isAttached()) {
            return;
        }
        this.sheetView.removeCallbacks(this.showRunnable);
        this.sheetView.removeCallbacks(null);
        if (this.container != null) {
            IBinder iBinder;
            // Hides the soft keyboard through the container's window token before the sheet starts
            // to leave.
            InputMethodManager inputMethodManager = ColorResolver.getSystemService(this.context, InputMethodManager.class);
            if (inputMethodManager != null) {
                iBinder = this.container.getWindowToken();
                inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
            }
            // Hands a BottomSheetTask with action 1 to J with false as the second argument. The
            // drag handle fades only when J returns true and the handle is shown.
            if (this.sheetBehavior.J(new BottomSheetTask(this, 1), false)) {
                if (this.dragHandleVisible) {
                    Utils.animateFade(this.dragHandle);
                }
            }
        }
    }

    /**
     * Detaches the container, marks the controller dismissed, notifies the listener and turns off
     * back handling, in that order.
     */
    public final void removeSheet() {
        // Removing the container first means the loop below only walks the children that show saw
        // and recorded.
        this.decorView.removeView((View)this.container);
        this.dismissed = true;
        DismissListener dismissListener = this.dismissListener;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        if (this.backCallback != null) {
            this.backCallback.setEnabled(false);
        }
        // restore the accessibility importance saved in show()
        int childCount = this.decorView.getChildCount();
        int index = 0;
        while (index < childCount) {
            View view = this.decorView.getChildAt(index);
            int importance = view.hashCode();
            // Children that have no saved entry, such as views added while the sheet was open, get
            // -1 and are left as they are.
            importance = this.savedImportance.get(importance, -1);
            if (importance >= 0) {
                view.setImportantForAccessibility(importance);
            }
            ++index;
        }
        // Clearing the map means the next show records the children's importance afresh.
        this.savedImportance.clear();
    }

    /**
     * Idempotent: once container exists, every later call returns at once.
     */
    public final void ensureInflated() {
        if (this.container != null) return;
        this.container = (FrameLayout)View.inflate(this.context, 2131558652, null);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout)this.container.findViewById(2131362057);
        // Value 4 makes the coordinator INVISIBLE, so it starts hidden while still taking part in
        // layout.
        coordinatorLayout.setVisibility(4);
        this.sheetView = (BottomSheetView)this.container.findViewById(2131361965);
        j_2 viewConfig = this.sheetView.r;
        // The container gets material layer 2 and the resolved material color only when
        // viewConfig.g is set and the current material carries a config.
        if ((viewConfig == null ? false : viewConfig.g) && this.sheetView.getCurrentMaterial() != null) {
            MaterialConfig materialConfig = this.sheetView.getCurrentMaterial().c;
            if (materialConfig != null) {
                DisplayUtils.setMaterialLayer(this.container, 2);
                int color = MaterialUtils.resolveColor(this.decorView.getContext(), materialConfig.color);
                DisplayUtils.setMaterialColor(this.container, color);
            }
        }
        BottomSheetDragHandleView dragHandleView = (BottomSheetDragHandleView)this.sheetView.findViewById(2131362125);
        this.dragHandle = this.container.findViewById(2131362437);
        // Visibility 0 is VISIBLE and 8 is GONE, so a hidden handle also takes up no space.
        if (this.dragHandleVisible) {
            this.dragHandle.setVisibility(0);
        } else {
            this.dragHandle.setVisibility(8);
        }
        ViewGroup.LayoutParams layoutParams = this.sheetView.getLayoutParams();
        // Both checks throw IllegalArgumentException, so the layout must place the sheet view
        // directly in a coordinator whose params carry a BottomSheetBehavior.
        if (!(layoutParams instanceof CoordinatorParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        LayoutBehavior layoutBehavior = ((CoordinatorParams)layoutParams).behavior;
        if (!(layoutBehavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        this.sheetBehavior = (BottomSheetBehavior)layoutBehavior;
        // With w0 set, BottomSheetInsetsListener uses the root window insets instead of the insets
        // dispatched to it.
        this.sheetBehavior.w0 = true;
        ArrayList callbacks = this.sheetBehavior.S;
        if (!callbacks.contains(this.sheetCallback)) {
            callbacks.add(this.sheetCallback);
        }
        this.sheetBehavior.C(true);
        // BottomSheetOffsetListener reads L0's config and casts it back to this controller, so
        // this line ties the behavior's mode 5 animations to this controller.
        this.sheetBehavior.L0 = new PasswordCloudConfigManager(this);
    }

    /**
     * Replaces the sheet's content with contentView, setting the pane title, a click listener, an
     * accessibility delegate and a touch listener each time it is called.
     */
    public final void setContent(View contentView) {
        this.ensureInflated();
        View coordinator = (CoordinatorLayout)this.container.findViewById(2131362057);
        ViewLayoutCompat.setPaneTitle((View)this.container, (CharSequence)this.context.getString(2131886571));
        this.sheetView.setDragHandleViewEnabled(true);
        // Any earlier content in g is removed before the new view goes in, so g holds a single
        // content view.
        if (this.sheetView.g != null) {
            this.sheetView.g.removeAllViews();
        }
        if (this.sheetView.g != null) {
            this.sheetView.g.addView(contentView);
        }
        coordinator.findViewById(2131362841).setOnClickListener((View.OnClickListener)new n_2(17, this));
        ViewLayoutCompat.setAccessibilityDelegate((View)this.sheetView, new ViewAccessibilityDelegate(17, this));
        // Touches that reach the sheet view itself are reported as handled, so they are not passed
        // on to the views behind the sheet.
        TouchConsumer touchConsumer = new TouchConsumer();
        this.sheetView.setOnTouchListener(touchConsumer);
        j_2 viewConfig = this.sheetView.r;
        boolean bl = viewConfig == null ? false : viewConfig.e;
        if (bl) {
            if (viewConfig != null ? viewConfig.g : false) {
                FrameLayout frameLayout = this.container;
                if (this.sheetView.getCurrentMaterial() != null) {
                    MaterialConfig materialConfig = this.sheetView.getCurrentMaterial().c;
                    if (materialConfig != null) {
                        // Layer 1 applies while the drag handle is shown and layer 2 otherwise;
                        // ensureInflated always starts with layer 2.
                        int layer = !this.dragHandleVisible ? 2 : 1;
                        DisplayUtils.setMaterialLayer(frameLayout, layer);
                        int color = MaterialUtils.resolveColor(frameLayout.getContext(), materialConfig.color);
                        DisplayUtils.setMaterialColor(frameLayout, color);
                    }
                }
            }
        }
    }
}
