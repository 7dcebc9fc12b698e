/*
 * Builds a sheet-style dialog whose views, window setup and animation state are kept in a
 * DialogController made by the constructor. onCreate inflates the controller's layout, wires the
 * root and outside views and sets the window's size, flags, cutout mode and system bars to match
 * the host activity. onStart then shows the panel with an animation or sets the final outside
 * alpha at once. Attaching installs the insets listeners, detaching stops running animations, and
 * dismiss defers itself through pendingDismiss while an animation runs.
 */
package app.actionsheet;

import app.async.PasswordSearchHelper;
import app.compat.ViewLayoutCompat;
import app.device.DeviceFeatures;
import app.device.DeviceFlags;
import host.WrappedHost;
import app.drasatia.CallbackBridge;
import app.drasatia.RunnableTask;
import app.util.DeviceUtils;
import camera.DensityUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import miuix.animation.Folme;
import miuix.appcompat.app.p_2;
import miuix.internal.widget.ActionSheetRootView;
import miuix.view.HapticCompat;

public final class ActionSheetDialog extends p_2 {
    /**
     * Shared by every lifecycle method below; it holds the views found in onCreate and flags such
     * as restored, animating and pendingDismiss that later steps read.
     */
    public final DialogController controller;
    public final int sheetPaddingTop;

    public final int sheetPaddingBottom;
    public final int sheetWidth;
    public final int sheetMarginHorizontal;
    public final int sheetCornerRadius;
    public boolean dismissing;
    public final boolean hapticEnabled;
    public boolean cancelable;

    public ActionSheetDialog(Context context) {
        super(context, 0);
        // The controller is given this dialog's window, so onCreate configures the same window
        // through controller.window.
        controller = new DialogController(context, this, getWindow(), 1);
        controller.contentController = new WrappedHost(5, this);
        sheetPaddingTop = context.getResources().getDimensionPixelSize(2131166124);
        sheetPaddingBottom = context.getResources().getDimensionPixelSize(2131166123);
        sheetWidth = context.getResources().getDimensionPixelSize(2131165928);
        sheetMarginHorizontal = context.getResources().getDimensionPixelSize(2131166074);
        sheetCornerRadius = context.getResources().getDimensionPixelSize(2131166075);
        hapticEnabled = DeviceFlags.hapticFlag && DeviceFeatures.isSupported(context);
    }

    // Finishes the dismissal on the view's own thread.
    @Override
    public final void l(View view) {
        if (Thread.currentThread() == view.getHandler().getLooper().getThread()) {
            controller.finishDismiss(k);
        } else {
            // Any other thread posts a RunnableTask to the view instead of calling the controller
            // from there.
            view.post(new RunnableTask(7, this));
        }
    }

    /**
     * Must run before onStart, which reads the outsideView found here; the content view is set
     * before any findViewById on the window, and updateLayout(false) comes last, after every
     * window setting.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        // Attaches g only when o() is true and g exists; onStop undoes this under the same check.
        if (p_2.o()) {
            PasswordSearchHelper searchHelper = g;
            if (searchHelper != null) {
                searchHelper.attachDelegate();
            }
        }
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(0);
        }
        u(bundle);
        DialogController controller = this.controller;
        controller.getClass();
        // A non-null bundle marks a recreated dialog, and onStart then skips the show animation.
        controller.restored = bundle != null;
        Context context = controller.context;
        controller.floatingWindow = DensityUtils.isFloatingWindow(context);
        p_2 dialog = controller.dialog;
        dialog.setContentView(controller.layoutResId);
        Window sheetWindow = controller.window;
        ActionSheetRootView rootView = (ActionSheetRootView) sheetWindow.findViewById(R.id.action_menu_panel);
        controller.rootView = rootView;
        rootView.setConfigurationChangedCallback(new CallbackBridge(controller));
        controller.rootView.setContentController(controller.contentController);
        View outsideView = sheetWindow.findViewById(R.id.action_menu_outside);
        controller.outsideView = outsideView;
        // A tap on the area outside the panel goes to a CancelClickListener holding the
        // controller.
        outsideView.setOnClickListener(new CancelClickListener(controller));
        // Night mode gives alpha 0.6, otherwise 0.3; onStart applies the same pair when it skips
        // the animation.
        controller.outsideView.setAlpha(context.getResources().getConfiguration().isNightModeActive() ? 0.6f : 0.3f);
        controller.setupContent();
        // -1 by -1 is MATCH_PARENT, so the window fills its parent in both directions.
        sheetWindow.setLayout(-1, -1);
        sheetWindow.setBackgroundDrawableResource(2131101481);
        sheetWindow.setDimAmount(0.0f);
        sheetWindow.setWindowAnimations(2131951646);
        // addFlags ORs these bits into the current flags, while the following setFlags changes
        // only the bits in its mask.
        sheetWindow.addFlags(-2147481344);
        sheetWindow.setFlags(131072, 131072);
        if (Build.VERSION.SDK_INT > 30) {
            Activity activity = controller.sheetMode == 1 ? dialog.n() : dialog.n();
            if (activity != null) {
                WindowManager.LayoutParams attributes = sheetWindow.getAttributes();
                int controllerKind = controller.layoutMode();
                int inDisplayCutoutMode = activity.getWindow().getAttributes().layoutInDisplayCutoutMode;
                // Follow the host activity's cutout mode unless it uses the default
                if (inDisplayCutoutMode != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT) {
                    attributes.layoutInDisplayCutoutMode = inDisplayCutoutMode;
                } else {
                    // Example: with the host in default cutout mode, layout mode 2 gives NEVER and
                    // any other mode SHORT_EDGES; with no host activity the else branch uses
                    // ALWAYS in place of SHORT_EDGES.
                    attributes.layoutInDisplayCutoutMode = controllerKind != 2 ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
                }
            } else {
                sheetWindow.getAttributes().layoutInDisplayCutoutMode = controller.layoutMode() != 2 ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            }
        }
        DialogController.configureDecorView(sheetWindow.getDecorView());
        // Fitting insets on no side lets the window lay out under every system bar.
        sheetWindow.getAttributes().setFitInsetsSides(0);
        Activity hostActivity = controller.sheetMode == 1 ? dialog.n() : dialog.n();
        int statusBarsType = WindowInsets.Type.statusBars();
        // Treated as visible when the host's decor view or its insets are missing; the navigation
        // bar check below uses the same default.
        boolean isStatusBarVisible = true;
        if (hostActivity != null && hostActivity.getWindow() != null) {
            View decorView = hostActivity.getWindow().getDecorView();
            WindowInsets rootWindowInsets;
            if (decorView != null) {
                rootWindowInsets = decorView.getRootWindowInsets();
            } else {
                rootWindowInsets = null;
            }
            if (rootWindowInsets != null) {
                isStatusBarVisible = rootWindowInsets.isVisible(statusBarsType);
            }
        }
        // Bit 1024 is cleared on the sheet only when the host lacks it and either the status bar
        // is visible or the sheet floats; with no host activity nothing changes.
        if (hostActivity != null && (hostActivity.getWindow().getAttributes().flags & 1024) != 1024) {
            if (isStatusBarVisible || controller.floatingWindow) {
                sheetWindow.clearFlags(1024);
            }
        }
        int navigationBarsType = WindowInsets.Type.navigationBars();
        boolean isNavBarVisible = true;
        if (hostActivity != null && hostActivity.getWindow() != null) {
            View hostDecor = hostActivity.getWindow().getDecorView();
            WindowInsets hostInsets;
            if (hostDecor != null) {
                hostInsets = hostDecor.getRootWindowInsets();
            } else {
                hostInsets = null;
            }
            if (hostInsets != null) {
                isNavBarVisible = hostInsets.isVisible(navigationBarsType);
            }
        }
        // Keep the navigation bar hidden when the host activity hides it
        if (!isNavBarVisible && !controller.floatingWindow) {
            View sheetDecorView = sheetWindow.getDecorView();
            if (sheetDecorView != null) {
                sheetDecorView.setSystemUiVisibility(4098);
                controller.navigationHidden = true;
            }
        }
        controller.updateLayout(false);
    }

    /**
     * Clears a leftover bottom margin on the outside view, relaying out only when it was non-zero,
     * then updates bounds before choosing between the show animation and the plain final alpha.
     */
    @Override
    public final void onStart() {
        w();
        DialogController controller = this.controller;
        View outsideView = controller.outsideView;
        if (outsideView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) outsideView.getLayoutParams();
            if (layoutParams.bottomMargin != 0) {
                layoutParams.bottomMargin = 0;
                controller.outsideView.requestLayout();
            }
        }
        controller.updateBounds();
        if (!controller.restored && controller.animateEnabled) {
            // The third argument is true only with the sheet animation flag on and sheetMode 2;
            // sheetMode 1 passes false even with the flag on.
            controller.animator.animateShow(controller.panel, controller.outsideView, (DeviceFlags.sheetAnimationFlag && controller.sheetMode == 2) ? true : false, false, controller.animationCallback);
        } else {
            View outside = controller.outsideView;
            if (outside != null) {
                outside.setAlpha(DeviceUtils.isNightMode(controller.context) ? 0.6f : 0.3f);
            }
        }
    }

    @Override
    public final void onStop() {
        boolean delegateEnabled = miuix.appcompat.app.p_2.o();
        // Captured before x(), so the later detach uses the same helper even if x() replaces g;
        // o() is read again for that step.
        PasswordSearchHelper pwdSearchHelper = g;
        if (delegateEnabled && pwdSearchHelper != null) {
            pwdSearchHelper.releaseDelegate();
        }
        x();
        if (miuix.appcompat.app.p_2.o() && pwdSearchHelper != null) {
            pwdSearchHelper.detachListener();
        }
    }

    @Override
    public final void setCanceledOnTouchOutside(boolean cancel) {
        // Only recorded on the controller; the parent method is not called, so the controller
        // alone sees this setting.
        controller.canceledOnTouchOutside = cancel;
    }

    /**
     * attached is set true only after both insets handlers are installed on the decor view.
     */
    @Override
    public final void onAttachedToWindow() {
        t();
        Window window = getWindow();
        View view = null;
        if (window != null) {
            view = window.getDecorView();
        }
        DialogController controller = this.controller;
        if (controller.hapticFeedbackEnabled && view != null) {
            HapticCompat.performHapticFeedbackAsync(view, miuix.view.g_2.E, miuix.view.g_2.n);
        }
        Window sheetWindow = controller.window;
        // Keeps the current mode's bits under mask 15 and replaces the rest with 48; for example a
        // mode of 37 becomes 5 | 48 = 53.
        sheetWindow.setSoftInputMode((sheetWindow.getAttributes().softInputMode & 15) | 48);
        sheetWindow.getDecorView().setWindowInsetsAnimationCallback(new InsetsAnimationCallback(controller));
        sheetWindow.getDecorView().setOnApplyWindowInsetsListener(new InsetsPaddingListener(0, controller));
        controller.attached = true;
        if (view != null) {
            ViewLayoutCompat.attach(view, h_2);
        }
    }

    /**
     * Stops Folme animations on the outside view, the panel and each non-null item child, then
     * cancels the panel's view animation and resets its translationY to 0.
     */
    @Override
    public final void onDetachedFromWindow() {
        v();
        DialogController controller = this.controller;
        Folme.clean(controller.outsideView);
        Folme.clean(controller.panel);
        ViewGroup viewGroup = controller.itemContainer;
        List list = null;
        int i = 0;
        if (viewGroup != null) {
            ArrayList arrayList = new ArrayList();
            for (int i2 = 0; i2 < viewGroup.getChildCount(); i2++) {
                View childAt = viewGroup.getChildAt(i2);
                if (childAt != null) {
                    arrayList.add(childAt);
                }
            }
            list = arrayList;
        }
        // With no container the size is 0, so the loop never reads the null list.
        int size = (list == null || list.isEmpty()) ? 0 : list.size();
        while (i < size) {
            Folme.clean((View) list.get(i));
            i += 1;
        }
        View panel = controller.panel;
        if (panel != null) {
            panel.animate().cancel();
            controller.panel.setTranslationY(0);
        }
    }

    @Override
    public final void show() {
        y();
    }

    /**
     * While animations are on and one is running, only pendingDismiss is set; otherwise the flag
     * is cleared and density is refreshed when the autodensity lookup finds a value for the decor
     * view's context.
     */
    @Override
    public final void dismiss() {
        Window window = getWindow();
        View view = null;
        if (window != null) {
            view = window.getDecorView();
        }
        DialogController controller = this.controller;
        // Defer the dismissal while the sheet is still animating
        if (controller.animateEnabled && controller.animating) {
            controller.pendingDismiss = true;
            return;
        }
        controller.pendingDismiss = false;
        miuix.autodensity.a density = null;
        if (view != null) {
            density = miuix.autodensity.h.c(view.getContext());
        }
        if (density != null) {
            DensityUtils.updateDensity(view.getContext());
        }
        Activity activity = n();
        // A null host activity counts as not finishing and closes through m(view); a finishing
        // host closes through k(view).
        if (activity == null || !activity.isFinishing()) {
            m(view);
        } else {
            k(view);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        DialogController controller = this.controller;
        controller.getClass();
        // Key code 82 is consumed here and never reaches p(); every other key goes to p().
        if (keyEvent.getKeyCode() == 82) {
            return true;
        }
        return p(keyEvent);
    }
}
