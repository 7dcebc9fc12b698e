/*
 * Packs several unrelated behaviours into one type. The constructor used decides what kind records
 * and what primary and secondary hold, and most methods cast those slots to the types their own
 * role expects. The Context constructor is reached through the double-checked getInstance
 * singleton and pairs a logger with the application context, which initRiskPasswords2 uses to
 * refresh the risk-password table when the server reports a newer version. The RowBounds
 * constructor keeps bounds plus a cell array with one slot per row, used for nearest-row lookup
 * and for the tabular toString. The presenter constructor drives a phone action menu's overflow
 * list, creating its list presenter lazily.
 */
package secureservice;

import sheet.SheetInsetsListener;

import geometry.ScanPoint;

import app.weltara.ServiceConnectionHandler;

import insets.InsetsImpl;
import insets.InsetsListener;
import insets.WindowInsetsWrapper;

import graphics.InsetValues;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.miui.passwords.security.entity.GetRiskPasswordResponse;
import com.miui.passwords.security.entity.Response;
import com.miui.passwords.security.entity.RiskPasswordsInfo;
import com.miui.passwords.security.exception.SecureServiceRemoteException;

import viewutil.InitialPadding;
import viewutil.ViewLayoutUtils;

import signal.CancelListener;

import windowcompat.InsetsControllerHost;

import scan.Cell;
import scan.RowBounds;

import app.passwords.security.ApiClient;
import app.passwords.security.GsonHolder;
import app.passwords.security.PccSession;
import app.passwords.security.RiskPasswordFetcher;

import json.JsonMapper;

import data.riskpwd.RiskPasswordDao;

import config.SecurePrefs;

import scanner.ScanCallback;
import scanner.ScanResult;

import app.crypto.TagLogger;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import miuix.appcompat.app.w_2;
import miuix.appcompat.app.y_2;
import miuix.appcompat.internal.view.menu.ExpandedMenuView;
import miuix.appcompat.internal.view.menu.action.PhoneActionMenuView;

import menu.ActionMenuContainer;
import menu.ExpandedMenuPresenter;
import menu.MenuModel;

import menulist.OverflowMenuAdapter;

import actionmenu.OverflowMenuHost;
import actionmenu.OverflowMenuPresenter;

/**
 * Shared implementation for several roles; {@code kind} tells which role an instance plays
 * and what {@code primary} and {@code secondary} hold.
 */
public class PwdLeakManager implements ScanCallback, CancelListener, InsetsListener, OverflowMenuHost {
    /**
     * Set once by getInstance. It is volatile so the unlocked first check in the double-checked
     * lock sees a fully built object.
     */
    public static volatile PwdLeakManager instance;
    /**
     * Fixed by the constructor. toString switches on it and prints the cell table only for 4.
     */
    public final int kind;
    public Object primary;
    public Object secondary;
    /** Kind 1 (strength estimator context): the keyboard adjacency graphs by name. */
    public Object graphs;

    /**
     * The boolean only selects this overload, which takes secondary before primary; its value is
     * not stored.
     */
    public PwdLeakManager(int kind, Object secondary, Object primary, boolean marker) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    public PwdLeakManager(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 10 gets a one-element blocking queue and a ServiceConnectionHandler that refers back to
     * this instance. Every other kind leaves both slots null.
     */
    public PwdLeakManager(int kind) {
        this.kind = kind;
        switch (kind) {
            case 10:
                primary = new LinkedBlockingQueue<>(1);
                secondary = new ServiceConnectionHandler(8, this);
                return;
            default:
                return;
        }
    }

    /**
     * One slot per row, inclusive at both ends. For example, minY 3 and maxY 7 give 5 slots,
     * indexed 0 to 4, for rows 3 to 7.
     */
    public PwdLeakManager(RowBounds bounds) {
        kind = 4;
        primary = new RowBounds(bounds);
        secondary = new Cell[bounds.maxY - bounds.minY + 1];
    }

    /**
     * Stores the application context rather than the one passed in, so the long-lived singleton
     * holds the app-wide context.
     */
    public PwdLeakManager(Context context) {
        kind = 0;
        primary = new TagLogger("PwdLeakManager");
        secondary = context.getApplicationContext();
    }

    public PwdLeakManager(WindowInsetsController controller, InsetsControllerHost host) {
        kind = 3;
        this.primary = controller;
    }

    /**
     * primary stays null here until update first creates the expanded list presenter.
     */
    public PwdLeakManager(OverflowMenuPresenter presenter) {
        kind = 11;
        this.secondary = presenter;
    }

    /**
     * The check outside the lock avoids locking once the instance exists. The second check inside
     * the lock stops two racing threads from both constructing it. Calls after the first ignore
     * their context argument.
     */
    public static PwdLeakManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PwdLeakManager.class) {
                if (instance == null) {
                    instance = new PwdLeakManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Only a PhoneActionMenuView is closed; any other menu view is left as it is.
     */
    @Override
    public void dismiss(boolean animate) {
        OverflowMenuPresenter presenter = (OverflowMenuPresenter) this.secondary;
        ActionMenuContainer menuView = presenter.menuView;
        if (menuView instanceof PhoneActionMenuView) {
            ((PhoneActionMenuView) menuView).m(presenter.overflowButton);
        }
    }

    /**
     * Maps a row number to its array slot, for example row 5 with minY 3 gives index 2. There is
     * no range check, so callers must pass a row inside the bounds or the array access that
     * follows fails.
     */
    public int toIndex(int position) {
        return position - ((RowBounds) primary).minY;
    }

    /**
     * Returns the cell at the row's own slot if it is filled. Otherwise it searches outward up to
     * 4 slots, lower index first at each distance: for an empty index 10 it tries 9, 11, 8, 12, 7,
     * 13, 6, 14, then returns null. Neighbours are bounds-checked, but the row's own slot must
     * exist.
     */
    public Cell getEntry(int y) {
        Cell[] cells = (Cell[]) this.secondary;
        if (cells[toIndex(y)] != null) {
            return cells[toIndex(y)];
        }
        for (int i = 1; i < 5; i++) {
            if ((toIndex(y) - i) >= 0) {
                if (cells[toIndex(y) - i] != null) {
                    return cells[toIndex(y) - i];
                }
            }
            if ((toIndex(y) + i) < cells.length) {
                if (cells[toIndex(y) + i] != null) {
                    return cells[toIndex(y) + i];
                }
            }
        }
        return null;
    }

    /**
     * Synchronized so that two refreshes cannot interleave their clear and import steps on the
     * same table.
     */
    public synchronized void initRiskPasswords2() throws KeyStoreException, NoSuchAlgorithmException {
        ((TagLogger) this.primary).log("initRiskPasswords()", null);
        try {
            // SecurePrefs must be initialised before this runs. The IllegalStateException is not
            // an IOException, so the catch below does not handle it.
            if (SecurePrefs.preferences == null) {
                throw new IllegalStateException("SPUtils must be initialized first");
            }
            // -1 when no version has been saved yet. The value is sent to the server as the
            // version this side already holds.
            int versionSp = SecurePrefs.preferences.getInt("risk_passwords_version", -1);
            ApiClient apiClient = ApiClient.getInstance((Context) this.secondary);
            RiskPasswordDao riskPasswordsProvider = new RiskPasswordDao((Context) this.secondary);
            Context appContext = (Context) this.secondary;
            JsonMapper jsonMapper = GsonHolder.gson;
            Response resInfo = (GetRiskPasswordResponse) new PccSession(appContext).doBusiness(new RiskPasswordFetcher(versionSp, appContext));
            // On a failed response only the description is logged, and the table and stored
            // version are left untouched.
            if (resInfo.isSucceed()) {
                RiskPasswordsInfo passwordInfo = (RiskPasswordsInfo) resInfo.getData();
                // A null payload and an unchanged flag both end up in the "newest version" log
                // below.
                if (passwordInfo != null && passwordInfo.isChange()) {
                    int respVersion = passwordInfo.getVersion();
                    String downloadUrl = passwordInfo.getRiskPasswordUrl();
                    ((TagLogger) this.primary).log("requestVersion = " + versionSp + ", respVersion = " + respVersion + ", risk passwords url = " + downloadUrl, null);
                    // An empty URL returns before clearAll, so the existing table is kept.
                    if (TextUtils.isEmpty(downloadUrl)) {
                        ((TagLogger) this.primary).log("downloadUrl is empty", null);
                        return;
                    }
                    // Every old row is deleted before the download starts. If the download or
                    // import then fails, the table stays empty while the old version number
                    // remains, so the next call asks again.
                    int diff = riskPasswordsProvider.clearAll();
                    if (diff > 0) {
                        ((TagLogger) this.primary).log(diff + " records were deleted", null);
                    }
                    riskPasswordsProvider.importFile(apiClient.downloadToTempFile(downloadUrl));
                    if (SecurePrefs.preferences == null) {
                        throw new IllegalStateException("SPUtils must be initialized first");
                    }
                    // The new version is saved only after the import has returned, so a failed
                    // import is retried on the next call.
                    SecurePrefs.preferences.edit().putInt("risk_passwords_version", respVersion).apply();
                    return;
                }
                ((TagLogger) this.primary).log("The risk passwords is the newest version.", null);
                return;
            }
            ((TagLogger) this.primary).log("queryRiskPasswords failed, msg = " + resInfo.getDesc(), null);
        } catch (IOException iOException) {
            ((TagLogger) this.primary).log("initRiskPasswords failed", iOException);
            // IOExceptions from the fetch, the download or the import are logged and rethrown with
            // code 10001.
            throw new SecureServiceRemoteException(10001, "initRiskPasswords failed", null);
        }
    }

    /**
     * Returns -1 when secondary is null or when no branch applies. Flag a wins and takes
     * bottomSheetLayoutWidthSpec.b. Otherwise a spec e of at least 404 takes field a. Otherwise
     * flag b picks e from the layout spec or f from the panel spec, depending on d. For example, a
     * false, e 500, c true and layout a 600 give (int)(600 * 0.8) = 480.
     */
    public int calcDesignedPanelWidth(y_2 panelWidthSpec, w_2 bottomSheetLayoutWidthSpec) {
        if (this.secondary == null) {
            return -1;
        }
        boolean shouldLimitPanelLimit = panelWidthSpec.e >= 404;
        int panelWidth = -1;
        if (panelWidthSpec.a) {
            panelWidth = bottomSheetLayoutWidthSpec.b;
        } else if (shouldLimitPanelLimit) {
            panelWidth = bottomSheetLayoutWidthSpec.a;
        } else if (panelWidthSpec.b) {
            panelWidth =
                    panelWidthSpec.d
                            ? bottomSheetLayoutWidthSpec.e
                            : panelWidthSpec.f;
        }
        // Only a real width is scaled, so the -1 sentinel is never turned into 0.
        if (panelWidth != -1 && panelWidthSpec.c) {
            panelWidth = (int) (panelWidth * 0.8f);
        }
        // Logging is gated on g, so these lines cost nothing when it is false.
        if (panelWidthSpec.g) {
            Log.d("IPanelBehavior", "calcDesignedPanelWidth: panelWidthSpec = " + panelWidthSpec);
            Log.d("IPanelBehavior", "calcDesignedPanelWidth: shouldLimitPanelLimit = " + shouldLimitPanelLimit);
            Log.d("IPanelBehavior", "calcDesignedPanelWidth: panelWidth = " + panelWidth);
        }
        return panelWidth;
    }

    /**
     * Rebuilds the overflow part of a phone menu. It refreshes the action items, registers one
     * cached list presenter, and hands its inflated list to the menu view. The view passed is null
     * when there is no menu, no overflow item or an empty adapter, which clears the overflow view.
     */
    @Override
    public void update(MenuModel menu) {
        OverflowMenuPresenter presenter = (OverflowMenuPresenter) this.secondary;
        ActionMenuContainer menuView = presenter.menuView;
        if (menuView instanceof PhoneActionMenuView) {
            PhoneActionMenuView phoneMenuView = (PhoneActionMenuView) menuView;
            ExpandedMenuView overflowView = null;
            if (menu != null) {
                menu.refreshActionItems();
                if (menu.overflowItems.size() > 0) {
                    // Created only once and cached in primary, so later updates reuse the same
                    // presenter, adapter and inflated list view.
                    if (this.primary == null) {
                        Context context = presenter.context;
                        int listLayoutRes = presenter.listLayoutRes;
                        int listItemLayoutRes = presenter.listItemLayoutRes;
                        ExpandedMenuPresenter newPresenter = new ExpandedMenuPresenter(listLayoutRes, listItemLayoutRes);
                        newPresenter.context = context;
                        newPresenter.inflater = LayoutInflater.from(context);
                        this.primary = newPresenter;
                    }
                    menu.addPresenter((ExpandedMenuPresenter) this.primary);
                    ExpandedMenuPresenter listPresenter = (ExpandedMenuPresenter) this.primary;
                    ViewGroup parent = (ViewGroup) presenter.menuView;
                    if (listPresenter.adapter == null) {
                        listPresenter.adapter = new OverflowMenuAdapter(listPresenter);
                    }
                    if (!listPresenter.adapter.isEmpty()) {
                        // Passing parent with false gives the list view layout params from the
                        // menu view without attaching it. Item clicks go to the list presenter.
                        if (listPresenter.expandedView == null) {
                            (listPresenter.expandedView = (ExpandedMenuView) listPresenter.inflater.inflate(listPresenter.layoutRes, parent, false)).setAdapter(listPresenter.adapter);
                            listPresenter.expandedView.setOnItemClickListener(listPresenter);
                        }
                        overflowView = listPresenter.expandedView;
                    }
                }
            }
            // Called with null as well, so a menu that has lost its overflow items drops the old
            // overflow view.
            phoneMenuView.setOverflowMenuView(overflowView);
        }
    }

    /**
     * Non-phone menu views report false without any attempt to show. Otherwise the result of n is
     * returned.
     */
    @Override
    public boolean tryShow() {
        OverflowMenuPresenter presenter = (OverflowMenuPresenter) this.secondary;
        ActionMenuContainer menuView = presenter.menuView;
        if (menuView instanceof PhoneActionMenuView) {
            return ((PhoneActionMenuView) menuView).n(presenter.overflowButton);
        }
        return false;
    }

    /**
     * Only values 2 and 3 of j count as showing. Any other value, or a non-phone menu view, gives
     * false.
     */
    @Override
    public boolean isShowing() {
        ActionMenuContainer menuView = ((OverflowMenuPresenter) secondary).menuView;
        boolean isPhoneMenu = menuView instanceof PhoneActionMenuView;
        boolean showing = false;
        if (isPhoneMenu) {
            int state = ((PhoneActionMenuView) menuView).j;
            if (state == 2 || state == 3) {
                showing = true;
            }
        }
        return showing;
    }

    /**
     * Copies candidate points into the viewfinder's g until it holds 20 and drops the rest. The
     * full list is then passed unchanged to the wrapped callback in primary.
     */
    @Override
    public void onPossiblePoints(List list) {
        for (ScanPoint point : (List<ScanPoint>) list) {
            ViewfinderView viewfinder = ((DecoratedBarcodeView) secondary).b;
            if (viewfinder.g.size() < 20) {
                viewfinder.g.add(point);
            }
        }
        ((ScanCallback) this.primary).onPossiblePoints(list);
    }

    /**
     * The animator in primary is ended before logging. Log level 2 is VERBOSE, so the message is
     * built only when that tag allows it.
     */
    @Override
    public void onCancel() {
        ((Animator) primary).end();
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "Animator from operation " + secondary + " has been canceled.");
        }
    }

    @Override
    public void onResult(ScanResult result) {
        ((ScanCallback) primary).onResult(result);
    }

    /**
     * Turns window insets into padding and margins for a bottom-sheet view. Each side's padding
     * becomes the stored initial padding plus the system inset, but only when the behaviour's
     * matching flag is set. Margins copy the insets under their own flags. The behaviour is re-run
     * through I() when bottom padding or gesture insets were applied.
     */
    @Override
    public WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper insets) {
        InitialPadding initialPadding = (InitialPadding) this.secondary;
        int start = initialPadding.start;
        SheetInsetsListener listener = (SheetInsetsListener) this.primary;
        InsetsImpl impl = insets.impl;
        InsetValues systemInsets = impl.getInsets(7);
        InsetValues gestureInsets = impl.getInsets(32);
        int top = systemInsets.top;
        BottomSheetBehavior behavior = (BottomSheetBehavior) listener.behavior;
        behavior.w = top;
        boolean isRtl = ViewLayoutUtils.isLayoutRtl(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        boolean paddingBottomInsets = behavior.o;
        if (paddingBottomInsets) {
            // Also records the system bottom inset in behavior.v. For example, an inset of 48 with
            // an initial bottom padding of 16 gives 64.
            paddingBottom = (behavior.v = insets.getSystemBottomInset()) + initialPadding.bottom;
        }
        int end = initialPadding.end;
        boolean paddingLeftInsets = behavior.p;
        int left = systemInsets.left;
        if (paddingLeftInsets) {
            // In right-to-left layout the left edge is the end side, so the initial end padding
            // goes on the left. For example, RTL with end 8 and a left inset of 0 gives 8.
            paddingLeft = (isRtl ? end : start) + left;
        }
        boolean paddingRightInsets = behavior.q;
        int right = systemInsets.right;
        if (paddingRightInsets) {
            paddingRight = (!isRtl ? end : start) + right;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean marginLeftInsets = behavior.s;
        // changed starts at 1 and falls back to marginChanged unless the top margin really
        // changes. This way setLayoutParams, and the relayout it requests, runs only when some
        // margin differs.
        int changed = 1;
        int marginChanged;
        if (marginLeftInsets && layoutParams.leftMargin != left) {
            layoutParams.leftMargin = left;
            marginChanged = 1;
        } else {
            marginChanged = 0;
        }
        if (behavior.t && layoutParams.rightMargin != right) {
            layoutParams.rightMargin = right;
            marginChanged = 1;
        }
        if (behavior.u) {
            int topMargin = layoutParams.topMargin;
            int insetTop = systemInsets.top;
            if (topMargin != insetTop) {
                layoutParams.topMargin = insetTop;
            } else {
                changed = marginChanged;
            }
        } else {
            changed = marginChanged;
        }
        if (changed != 0) {
            view.setLayoutParams(layoutParams);
        }
        // Top padding is kept as it is, because only the top margin follows the top inset.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        boolean handleGestureInsets = listener.handleGestureInsets;
        if (handleGestureInsets) {
            behavior.m = gestureInsets.bottom;
        }
        if (paddingBottomInsets || handleGestureInsets) {
            behavior.I();
        }
        // The same insets object is returned; nothing is consumed here.
        return insets;
    }

    /**
     * For kind 4, prints one line per array slot: the slot index, then rowNumber|value in
     * three-wide columns, or blanks for an empty slot. For example, slot 2 holding row 5 and value
     * 9 prints "  2:   5|  9". The left number is the index, not the row; add minY to get the row
     * back.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 4:
                try (Formatter formatter = new Formatter()) {
                    Cell[] cells = (Cell[]) this.secondary;
                    int row = 0;
                    for (Cell cell : cells) {
                        if (cell == null) {
                            formatter.format("%3d:    |   %n", Integer.valueOf(row));
                            row++;
                        } else {
                            formatter.format("%3d: %3d|%3d%n", Integer.valueOf(row), Integer.valueOf(cell.rowNumber),
                                    Integer.valueOf(cell.value));
                            row++;
                        }
                    }
                    return formatter.toString();
                }
            default:
                return super.toString();
        }
    }
}
