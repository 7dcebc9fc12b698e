// Stand-in for a UI library anchored list popup window (invented name AnchorPositioner; members as the app's code calls them).
package popupwindow;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.popup.MenuItemClickCallback;
import app.popup.PopupHelper;
import drawer.DrawerController;
import positioning.PositionCalculator;
import positioning.PositionParams;

/**
 * A real PopupWindow that shows a list next to an anchor. Its content is rootView (the padded
 * window frame, also anchorView) holding popupView, into which subclasses attach their content.
 * Dismissing goes through performDismiss, which subclasses may defer; z() finishes it and then the
 * dismiss listener and any pending sub-menu listener are told.
 */
public class AnchorPositioner extends PopupWindow {
    public final Context context;
    public final FrameLayout rootView;
    public View anchorView;
    public FrameLayout popupView;
    public ListView listView;
    public ListAdapter adapter;
    public PositionCalculator positionCalculator;
    public PositionParams positionParams = new PositionParams();
    public final Rect windowRect = new Rect();
    public AnimTargetHolder animTargetHolder;
    public PopupHelper subPopup;
    public MenuItemClickCallback menuItemClickCallback;
    public AdapterView.OnItemClickListener itemClickListener;
    public PopupWindow.OnDismissListener dismissListener;
    public PopupWindow.OnDismissListener pendingSubMenuListener;
    public DrawerController drawerController;
    public View lastHoveredView;
    public View anchor;
    public View registeredRoot;
    public boolean anchorFixed;
    public boolean animated;
    public boolean dismissing;
    public boolean keepShowing;
    public boolean layoutLocked;
    public boolean autoDismiss = true;
    /** Set while a deferred dismissal is still running. */
    public boolean M;
    public int positionMode;
    public int shadowElevation;
    public int baseElevation;
    public float elevation;
    public float elevationOffset;

    public AnchorPositioner(Context context, View anchor) {
        super(context);
        this.context = context;
        this.anchor = anchor;
        rootView = new FrameLayout(context);
        anchorView = rootView;
        popupView = new FrameLayout(context);
        FrameLayout content = new FrameLayout(context);
        content.setId(2131362754);
        popupView.addView(content, new FrameLayout.LayoutParams(-1, -1));
        rootView.addView(popupView, new FrameLayout.LayoutParams(-1, -1));
        setContentView(rootView);
        setFocusable(true);
        setOutsideTouchable(true);
        super.setOnDismissListener(() -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            PopupWindow.OnDismissListener pending = pendingSubMenuListener;
            if (pending != null) {
                pending.onDismiss();
            }
        });
    }

    /**
     * Picks the corner the popup grows from: TOP when it lies below the anchor's top (else
     * BOTTOM), LEFT when it starts right of the anchor's left (else RIGHT).
     */
    public static int computePosition(Rect anchorBounds, Rect popupBounds, int offset, int layoutDirection) {
        int vertical = popupBounds.top + offset >= anchorBounds.top ? Gravity.TOP : Gravity.BOTTOM;
        int horizontal = popupBounds.left >= anchorBounds.left ? Gravity.LEFT : Gravity.RIGHT;
        return vertical | horizontal;
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setAnchorCallback(PositionCalculator calculator) {
        this.positionCalculator = calculator;
    }

    /** Records the corner the popup grows from, also for the fade target. */
    public void setPositionMode(int mode) {
        this.positionMode = mode;
        if (animTargetHolder != null) {
            animTargetHolder.gravity = mode;
        }
    }

    /** Told when a view inside the popup changed; nothing to do here. */
    public void onViewChanged(View view) {
    }

    /** Whether the window's own elevation is used. */
    public boolean isElevationEnabled() {
        return true;
    }

    public void applyElevation(View view, int elevation) {
        if (view != null) {
            view.setElevation(elevation);
        }
    }

    /** Re-applies the frame's padding. */
    public void updatePadding() {
        rootView.requestLayout();
    }

    /** Takes the anchor and fills the placement inputs from it and its window. */
    public void bindAnchor(View anchor) {
        this.anchor = anchor;
        PositionParams params = positionParams;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        params.anchorRect.set(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
        params.anchorBounds.set(params.anchorRect);
        anchor.getWindowVisibleDisplayFrame(params.displayFrame);
        if (params.displayFrame.isEmpty()) {
            android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
            params.displayFrame.set(0, 0, dm.widthPixels, dm.heightPixels);
        }
        params.boundsRect.set(params.displayFrame);
        params.bounds.set(params.displayFrame);
        params.windowBounds.set(params.displayFrame);
        windowRect.set(params.displayFrame);
        params.layoutDirection = anchor.getLayoutDirection();
    }

    /** Completes the placement inputs: the popup may be at most as wide as the display frame. */
    public void applyParams(PositionParams params) {
        if (params.maxWidth <= 0) {
            params.maxWidth = params.displayFrame.width();
        }
        if (params.gravity == 0) {
            params.gravity = Gravity.TOP | Gravity.START;
        }
    }

    /** Puts the content container into the popup frame. */
    public void attachContent(View content) {
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            parent.removeView(content);
        }
        popupView.addView(content);
    }

    /** Puts the adapter's list into the popup the first time it is shown with one. */
    public void ensureList() {
        if (adapter != null && listView == null) {
            listView = new ListView(context);
            popupView.addView(listView, new FrameLayout.LayoutParams(-1, -2));
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            });
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        this.anchor = anchor;
        ensureList();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        ensureList();
        super.showAtLocation(parent, gravity, x, y);
    }

    /** Shows the window at (x, y) on the anchor's window, or moves it there when shown. */
    public void updateLocation(View anchor, int x, int y) {
        if (isShowing()) {
            update(x, y, getWidth(), getHeight());
        } else {
            showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
        }
    }

    /** Remembers the root whose touches the popup follows. */
    public void registerRoot(View root) {
        this.registeredRoot = root;
    }

    /** A popup can only be shown for an attached view. */
    public boolean canShow(View view) {
        return view != null && view.isAttachedToWindow();
    }

    /** Moves a shown popup to follow its anchor. */
    public void updateAnchor(View anchor) {
        if (anchor != null && isShowing()) {
            bindAnchor(anchor);
            update();
        }
    }

    /** Fills the popup from a menu. */
    public void populateMenu(Menu menu) {
        onChanged(menu);
    }

    /** Told when the menu shown changed; nothing to do here. */
    public void onChanged(Menu menu) {
    }

    @Override
    public void dismiss() {
        performDismiss();
    }

    /** Dismisses at once; subclasses may defer to z(). */
    public void performDismiss() {
        z();
    }

    /** Finishes the dismissal. */
    public void z() {
        dismissing = false;
        if (isShowing()) {
            super.dismiss();
        }
    }
}
