// Stand-in for a UI library action-sheet dialog controller (invented name DialogController; members as the app's code calls them).
package app.actionsheet;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.ListAdapter;

import miuix.appcompat.app.n_2;
import miuix.appcompat.app.p_2;
import miuix.internal.widget.ActionSheetRootView;

/**
 * Lays out an action sheet dialog: the root view, the scrim (outsideView) and the sheet panel.
 * It wires the sheet's list to the button listener, pads the panel for the window insets the
 * content controller computes, and plays the show "animation" by setting the end state at once.
 */
public class DialogController extends BaseDialogController {
    public final Context context;
    public final p_2 dialog;
    public final Window window;
    /** 1: the sheet belongs to an activity, 2: a floating sheet. */
    public final int sheetMode;
    public ArrowLayoutCallback contentController;
    public ActionSheetRootView rootView;
    public View outsideView;
    public View panel;
    public ViewGroup itemContainer;
    public ListAdapter listAdapter;
    public int layoutResId;
    public boolean restored;
    public boolean floatingWindow;
    public boolean navigationHidden;
    public boolean animateEnabled = true;
    public boolean animating;
    public boolean pendingDismiss;
    public boolean pendingPost;
    public boolean attached;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public boolean hapticFeedbackEnabled;
    /** Whether insets of hidden bars count as 0. */
    public boolean useVisibleInsets;
    public DialogInterface.OnClickListener buttonListener;
    public DialogInterface.OnShowListener showListener;
    public DialogInterface.OnDismissListener dismissListener;
    /** The caller's show-animation callback. */
    public n_2 animCallback;
    public final ShowAnimListener animationCallback;
    public final SheetAnimator animator = new SheetAnimator();
    public final ImeHolder imeHolder = new ImeHolder();

    public DialogController(Context context, p_2 dialog, Window window, int sheetMode) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        this.sheetMode = sheetMode;
        this.animationCallback = new ShowAnimListener(this);
    }

    /** Holds the controller that follows the keyboard animation, once there is one. */
    public static final class ImeHolder {
        public Object controller;
    }

    /** Shows the sheet: the end state is set at once, and the callback hears start and end. */
    public static final class SheetAnimator {
        public void animateShow(View panel, View outsideView, boolean fromSide, boolean restoring, ShowAnimListener callback) {
            if (callback != null) {
                callback.onShowAnimStart();
            }
            if (panel != null) {
                panel.setTranslationX(0f);
                panel.setTranslationY(0f);
                panel.setAlpha(1f);
            }
            if (outsideView != null) {
                boolean night = outsideView.getResources().getConfiguration().isNightModeActive();
                outsideView.setAlpha(night ? 0.6f : 0.3f);
            }
            if (callback != null) {
                callback.onShowAnimComplete();
            }
        }
    }

    /** Lets the decor view draw under the system bars; the sheet pads itself for the insets. */
    public static void configureDecorView(View decorView) {
        if (decorView != null) {
            decorView.setFitsSystemWindows(false);
            decorView.setPadding(0, 0, 0, 0);
        }
    }

    /** Finds the panel and list, and hooks up the list and the dialog listeners. */
    public void setupContent() {
        if (rootView != null) {
            panel = rootView.getChildCount() > 0 ? rootView.getChildAt(rootView.getChildCount() - 1) : rootView;
        }
        if (panel instanceof ViewGroup && itemContainer == null) {
            itemContainer = (ViewGroup) panel;
        }
        if (listView != null) {
            if (listAdapter != null) {
                listView.setAdapter(listAdapter);
            }
            listView.setOnItemClickListener(new ItemClickHandler(0, this));
        }
        dialog.setOnShowListener(new DialogShowListener(this));
        dialog.setOnDismissListener(new DialogDismissHandler(0, this));
        dialog.setCancelable(cancelable);
    }

    /** Cutout handling of the sheet window: 0 follows the host. */
    public int layoutMode() {
        return 0;
    }

    /** Lays the sheet out again. */
    public void updateLayout(boolean animate) {
        if (panel != null) {
            panel.requestLayout();
        }
    }

    /** Lays the sheet out again for the current window size. */
    public void updateBounds() {
        updateLayout(false);
    }

    /** Pads the panel by the top and bottom insets the content controller computes. */
    public void applyInsets(WindowInsets insets) {
        if (panel == null || contentController == null) {
            return;
        }
        int[] topBottom = contentController.computeInsets(context, insets);
        panel.setPadding(panel.getPaddingLeft(), topBottom[0], panel.getPaddingRight(), topBottom[1]);
    }

    /** Ends a dismissal: any running show state is dropped and the panel is reset. */
    public void finishDismiss(Object reason) {
        animating = false;
        pendingDismiss = false;
        pendingPost = false;
        if (panel != null) {
            panel.setTranslationY(0f);
        }
    }
}
