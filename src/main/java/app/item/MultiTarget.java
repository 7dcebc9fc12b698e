/*
 * One object that serves many unrelated callback interfaces: the constructor stores an integer
 * type and a target, and each interface method casts target to the one class it needs. An instance
 * must therefore be built with the target matching the callbacks it will receive, or the cast
 * throws ClassCastException. Roles here include a ContentInfo wrapper (type 3), a thread pool
 * holder (type 6), a context holder (type 16) and a process-wide upload timer singleton (type 0)
 * whose target is an AnchorProvider on its own HandlerThread. createRequest and addSignature use a
 * StringPair target's second value as a security key.
 */
package app.item;

import lookup.Query;
import lookup.QueryHost;
import lookup.QuerySource;

import resources.ColorResolver;

import graphics.InsetsInfo;

import app.compat.CachedPasswordDelivery;
import app.compat.ContentPayload;
import app.compat.InsetsBuilder;
import app.compat.InsetsBuilderApi30;
import app.compat.InsetsCompat;
import app.compat.InsetsDispatcher;
import app.compat.ViewLayoutCompat;

import app.asset.LoadCallback;
import app.config.HttpUtil;
import app.feature.AppPrefs;
import app.drasatia.CallbackBridge;
import app.talvonia.leak.ReportFiller;
import app.password.detail.AllPasswordsFragment;
import app.pair.StringPair;
import app.preference.card.BasePreferenceFragment;
import app.registry.HandlerRegistry;
import app.ui.callbacks.PaddingInsetsListener;

import calendar.CalendarDate;

import delegate.WindowDelegate;

import padding.PaddingState;
import padding.ValueWatcher;

import analytics.BodyException;
import analytics.ServiceCaller;

import request.HttpRequest2;

import menus.ChainedRefreshTask;
import menus.MenuCallback;

import picker.ValueListener;

import submenu.SubMenuOwner;

import widget.OverflowPresenter;
import widget.WindowFitter;

import menu.CachedPasskeyDelivery;
import menu.LogFileFilter;
import menu.PresenterCallback;

import miuix.pickerwidget.widget.Calendar.CalendarDatePicker;
import miuix.pickerwidget.widget.DatePicker;
import miuix.pickerwidget.widget.NumberPicker;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import passwords.support.PasswordsHelper;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.emoji2.text.m_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class MultiTarget implements QuerySource, ContentPayload, m_2, CachedPasswordDelivery, ReportFiller, LoadCallback, ValueListener, MenuCallback, ValueWatcher, PresenterCallback, PaddingInsetsListener {
    public static boolean initialized;
    /**
     * Holds the upload-timer singleton; volatile so the double-checked lock in
     * getAdMonitorUploader publishes a fully built instance to threads that read it outside the
     * lock.
     */
    public static volatile MultiTarget instance;
    /**
     * Role code chosen at construction; of the methods here, only toString reads it, choosing a
     * ContentInfoCompat form for 3.
     */
    public final int type;
    /**
     * Role-specific object that each interface method casts to its own expected class; a mismatch
     * fails with ClassCastException at that cast.
     */
    public Object target;

    /**
     * Type 6 builds a pool with no core threads and no thread cap; the SynchronousQueue holds no
     * tasks, so each submission goes to an idle thread or a new one from threadFactory, and idle
     * threads end after 60 seconds.
     */
    public MultiTarget(concurrent.WorkerThreadFactory threadFactory) {
        this.type = 6;
        this.target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
    }

    public MultiTarget(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Leaves target null; getAdMonitorUploader and withContext assign it afterwards.
     */
    public MultiTarget(int type) {
        this.type = type;
    }

    /**
     * Type 3 wrapper: a null contentInfo throws NullPointerException here instead of in the later
     * accessors.
     */
    public MultiTarget(ContentInfo contentInfo) {
        this.type = 3;
        Objects.requireNonNull(contentInfo);
        this.target = contentInfo;
    }

    /**
     * Lazily creates the type-0 singleton with double-checked locking: the outer check skips the
     * lock once set, and the inner check stops two racing threads from each starting a
     * HandlerThread.
     */
    public static MultiTarget getAdMonitorUploader() {
        MultiTarget multiTarget;
        if (instance == null) {
            synchronized (MultiTarget.class) {
                if (instance == null) {
                    MultiTarget uploader = new MultiTarget(0);
                    HandlerThread handlerThread = new HandlerThread("onetrack_ad_monitor_uploader");
                    // The thread must be started before getLooper, which returns null for a thread
                    // that is not alive.
                    handlerThread.start();
                    // Messages for this handler run on the dedicated uploader thread;
                    // checkUploadTimer casts target back to this AnchorProvider.
                    uploader.target = new AnchorProvider(handlerThread.getLooper(), 0);
                    instance = uploader;
                }
                multiTarget = instance;
            }
            return multiTarget;
        }
        return instance;
    }

    /**
     * Type 16 holder whose target is the given context.
     */
    public static MultiTarget withContext(Context context) {
        MultiTarget multiTarget = new MultiTarget(16);
        multiTarget.target = context;
        return multiTarget;
    }

    @Override
    public final Object a() {
        return this;
    }

    /**
     * Used by the type-3 wrapper; getClip2, getFlags2, getSource2 and getContentInfo all read the
     * wrapped ContentInfo.
     */
    @Override
    public final ClipData getClip2() {
        return ((ContentInfo) this.target).getClip();
    }

    /**
     * Compares the given span with a String target; on a match it keeps the two low bits of
     * rasterizer.c, sets the bit worth 4 and clears the rest, e.g. c = 11 becomes (11 & 3) | 4 =
     * 7, then returns false; with no match c is untouched and true is returned.
     */
    @Override
    public final boolean c(CharSequence charSequence, int start, int end, androidx.emoji2.text.t_2 rasterizer) {
        if (TextUtils.equals(charSequence.subSequence(start, end), (String) this.target)) {
            rasterizer.c = (rasterizer.c & 3) | 4;
            return false;
        }
        return true;
    }

    /**
     * Closes the parent menu of a CachedPasskeyDelivery with false; closeAll is ignored and other
     * filter types are left alone.
     */
    @Override
    public final void onSceneChanged(LogFileFilter logFileFilter, boolean closeAll) {
        if (logFileFilter instanceof CachedPasskeyDelivery) {
            ((CachedPasskeyDelivery) logFileFilter).parentMenu.close(false);
        }
    }

    /**
     * The getClass calls only throw NullPointerException when the item or target is null; a null
     * subMenu skips them, and false is returned either way.
     */
    @Override
    public final boolean onItemSelected(CachedPasskeyDelivery subMenu) {
        if (subMenu != null) {
            subMenu.item.getClass();
            ((SubMenuOwner) this.target).getClass();
            return false;
        }
        return false;
    }

    /**
     * Maps a profile installer result code to its constant name for logging, then stores the code
     * on the ProfileInstallReceiver target; code 9 and any unlisted code log an empty message.
     */
    @Override
    public final void onResult(int code, Serializable serializable) {
        String string;
        switch (code) {
            case 1:
                string = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                string = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                string = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                string = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                string = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                string = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                string = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                string = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                string = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                string = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                string = "";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors with serializable cast to Throwable, so for those
        // codes it must be a Throwable or null.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", string);
        } else {
            Log.e("ProfileInstaller", string, (Throwable) serializable);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    /**
     * Only null-checks the Toolbar target and reports the click as unhandled.
     */
    @Override
    public final boolean onMenuItemClick(ChainedRefreshTask menu, MenuItem menuItem) {
        ((Toolbar) this.target).getClass();
        return false;
    }

    @Override
    public final int getFlags2() {
        return ((ContentInfo) this.target).getFlags();
    }

    /**
     * Logs a fixed diagnostic under the same tag that onResult uses.
     */
    @Override
    public final void onError() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Handles a change on one of the DatePicker's three number pickers b, c or d: it updates
     * datePicker.l, refreshes the picker, and pushes the resulting date into the
     * CalendarDatePicker behind bridge f when one is set.
     */
    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        DatePicker datePicker = (DatePicker) this.target;
        // Runs before any branch, so each picker change is applied to l after C has been given
        // p.a_2 and r.
        datePicker.l.C(datePicker.p.a_2, datePicker.r);
        if (numberPicker == datePicker.b) {
            // b and c pass the difference, not the new value: going from 3 to 5 passes 2, and a
            // wrap from 12 back to 1 passes -11; r picks which field code of each pair is used.
            datePicker.l.a(datePicker.r ? 10 : 9, newVal - oldVal);
        } else if (numberPicker == datePicker.c) {
            datePicker.l.a(datePicker.r ? 6 : 5, newVal - oldVal);
        } else if (numberPicker == datePicker.d) {
            // d passes newVal itself, with field code 2 or 1 chosen by r.
            datePicker.l.z(datePicker.r ? 2 : 1, newVal);
        } else {
            // Any other picker is rejected, so this listener may be attached only to b, c and d.
            throw new IllegalArgumentException();
        }
        // Reads fields 1, 5 and 9 back from l and hands them to e in that order.
        datePicker.e(datePicker.l.p(1), datePicker.l.p(5), datePicker.l.p(9));
        // The extra d() step runs only for changes coming from picker d.
        if (numberPicker == datePicker.d) {
            datePicker.d();
        }
        datePicker.g();
        datePicker.sendAccessibilityEvent(4);
        // When bridge f is set, the new year, month and day are copied into its
        // CalendarDatePicker's date and b() is then called on that picker.
        CallbackBridge callbackBridge = datePicker.f;
        if (callbackBridge != null) {
            int year = datePicker.getYear();
            int month = datePicker.getMonth();
            int dayOfMonth = datePicker.getDayOfMonth();
            CalendarDatePicker calendarDatePicker = (CalendarDatePicker) callbackBridge.delegate;
            CalendarDate calendarDate = calendarDatePicker.a_2;
            // Each field is written only when it differs, but b() runs even when none changed.
            if (calendarDate.year != year) {
                calendarDate.year = year;
            }
            if (calendarDate.month != month) {
                calendarDate.month = month;
            }
            if (calendarDate.day != dayOfMonth) {
                calendarDate.day = dayOfMonth;
            }
            calendarDatePicker.b();
        }
    }

    /**
     * Acts only when the window draws behind navigation or system UI visibility bit 512 is set; it
     * stores the root view's getInsets(2) value on the BasePreferenceFragment target and passes it
     * to applyInsets and updateInsets. The incoming insetsCompat is returned unchanged on every
     * path.
     */
    @Override
    public final InsetsCompat onApplyWindowInsets(View view, InsetsCompat insetsCompat, PaddingState paddingState) {
        BasePreferenceFragment basePreferenceFragment = (BasePreferenceFragment) this.target;
        basePreferenceFragment.getClass();
        if (camera.WindowChecks.drawsBehindNavigation(view.getContext()) || (view.getWindowSystemUiVisibility() & 512) != 0) {
            InsetsCompat rootInsets = ViewLayoutCompat.getRootInsets(view);
            // Without root insets there is nothing to compare or apply.
            if (rootInsets == null) {
                return insetsCompat;
            }
            InsetsInfo insetsInfo = rootInsets.impl.getInsets(2);
            // Skips the work when the new insets equal the stored ones; a null on either side
            // falls through and is stored and applied.
            if (insetsInfo != null && basePreferenceFragment.navigationInsets != null && basePreferenceFragment.navigationInsets.equals(insetsInfo)) {
                return insetsCompat;
            }
            basePreferenceFragment.navigationInsets = insetsInfo;
            // applyInsets on contentView depends on insetsEnabled, while updateInsets runs
            // whenever the stored value was replaced.
            if (basePreferenceFragment.insetsEnabled) {
                basePreferenceFragment.applyInsets(basePreferenceFragment.contentView, insetsInfo);
            }
            basePreferenceFragment.updateInsets(basePreferenceFragment.navigationInsets);
        }
        return insetsCompat;
    }

    /**
     * Before the toolbar menu is prepared, calls through each entry of toolbar.L.menuProviders in
     * order, unless the overflow presenter exists and its overflow menu is already showing.
     */
    @Override
    public final void onPrepareMenu(ChainedRefreshTask menu) {
        Toolbar toolbar = (Toolbar) this.target;
        OverflowPresenter presenter = toolbar.a_2.w;
        if (presenter == null || !presenter.isOverflowMenuShowing()) {
            Iterator it = toolbar.L.menuProviders.iterator();
            while (it.hasNext()) {
                ((androidx.fragment.app.G_2) it.next()).a.t();
            }
        }
    }

    @Override
    public final ContentInfo getContentInfo() {
        return (ContentInfo) this.target;
    }

    @Override
    public final int getSource2() {
        return ((ContentInfo) this.target).getSource();
    }

    /**
     * Reports the AllPasswordsFragment's loadState under the page_status key.
     */
    @Override
    public final void fill(HandlerRegistry handlerRegistry) {
        handlerRegistry.put("page_status", ((AllPasswordsFragment) this.target).loadState);
    }

    /**
     * Arms the type-0 upload timer: if a what-0 message is already queued on the handler it only
     * logs, otherwise it schedules one after the interval from HttpUtil.getUploadInterval(0).
     * While such a message is pending, further calls add nothing.
     */
    public final void checkUploadTimer() {
        AnchorProvider handler = (AnchorProvider) this.target;
        if (!handler.hasMessages(0)) {
            long uploadInterval = HttpUtil.getUploadInterval(0);
            StringBuilder message = new StringBuilder("will check prio=");
            message.append(0);
            message.append(", delay=");
            message.append(uploadInterval);
            AppPrefs.log("AdMonitorUploadTimer", message.toString());
            handler.schedule(uploadInterval);
            return;
        }
        AppPrefs.log("AdMonitorUploadTimer", "has message\u3000prio=0");
    }

    /**
     * Picks the request class by URL: any URL containing /v4 gets an HttpRequest2 carrying
     * pair.second as its security value; all others get a PasswordsHelper built from pair.second.
     * The target must be a StringPair.
     */
    public final ServiceCaller createRequest(String url) {
        boolean contains = url.indexOf("/v4") != -1;
        StringPair pair = (StringPair) this.target;
        if (contains) {
            HttpRequest2 httpRequest2 = new HttpRequest2();
            httpRequest2.threadId = 0L;
            httpRequest2.security = pair.second;
            httpRequest2.body = new BodyException(httpRequest2, pair.second);
            // The request records the id of the thread that called createRequest.
            httpRequest2.threadId = Thread.currentThread().getId();
            return httpRequest2;
        }
        return new PasswordsHelper(pair.second);
    }

    // Sizes the status guard view to the action mode view's top margin and consumes the top inset when it is shown.
    @Override
    public final InsetsCompat applyLayoutInsets(View view, InsetsCompat insetsCompat) {
        // originalTop is kept so that new insets are built only when the top value changes.
        boolean layoutChanged;
        boolean showStatusGuard;
        int originalTop = insetsCompat.getTop();
        WindowDelegate delegate = (WindowDelegate) this.target;
        delegate.getClass();
        int newTop = insetsCompat.getTop();
        View actionModeView = delegate.actionModeView;
        // Without an action mode view that has margin layout params, the status guard is hidden
        // and the top inset is passed on unchanged.
        if (actionModeView != null && (actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) delegate.actionModeView.getLayoutParams();
            boolean isShown = delegate.actionModeView.isShown();
            if (isShown) {
                // The two scratch rects are created once and reused on later passes.
                if (delegate.tempRect1 == null) {
                    delegate.tempRect1 = new Rect();
                    delegate.tempRect2 = new Rect();
                }
                Rect rect = delegate.tempRect1;
                Rect rect2 = delegate.tempRect2;
                rect.set(insetsCompat.getLeft(), insetsCompat.getTop(), insetsCompat.getRight(), insetsCompat.getBottom());
                // rect is read back after this call; its top, left and right become the action
                // mode view's margins.
                WindowFitter.computeFitSystemWindows(delegate.subDecor, rect, rect2);
                int top = rect.top;
                int left = rect.left;
                int right = rect.right;
                ViewGroup viewGroup = delegate.subDecor;
                InsetsCompat rootInsets = ViewLayoutCompat.getRootInsets(viewGroup);
                // Guard side margins follow the subDecor's root insets, falling back to 0 when it
                // has none.
                int rootLeft = rootInsets == null ? 0 : rootInsets.getLeft();
                int rootRight = rootInsets == null ? 0 : rootInsets.getRight();
                // layoutChanged stays false when the margins already match, so setLayoutParams and
                // the relayout it requests are skipped.
                if (marginLayoutParams.topMargin == top && marginLayoutParams.leftMargin == left && marginLayoutParams.rightMargin == right) {
                    layoutChanged = false;
                } else {
                    marginLayoutParams.topMargin = top;
                    marginLayoutParams.leftMargin = left;
                    marginLayoutParams.rightMargin = right;
                    layoutChanged = true;
                }
                Context context = delegate.context;
                // The guard is created once the top is positive; it starts gone, spans the full
                // width with height equal to the new top margin, and is added as the last child of
                // subDecor.
                if (top > 0 && delegate.statusGuard == null) {
                    View guard = new View(context);
                    delegate.statusGuard = guard;
                    guard.setVisibility(8);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51);
                    layoutParams.leftMargin = rootLeft;
                    layoutParams.rightMargin = rootRight;
                    delegate.subDecor.addView(delegate.statusGuard, -1, layoutParams);
                } else if (delegate.statusGuard != null) {
                    ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams) delegate.statusGuard.getLayoutParams();
                    if (guardParams.height != marginLayoutParams.topMargin || guardParams.leftMargin != rootLeft || guardParams.rightMargin != rootRight) {
                        guardParams.height = marginLayoutParams.topMargin;
                        guardParams.leftMargin = rootLeft;
                        guardParams.rightMargin = rootRight;
                        delegate.statusGuard.setLayoutParams(guardParams);
                    }
                }
                // Once a guard exists it is shown whenever the action mode view is shown.
                showStatusGuard = delegate.statusGuard != null;
                boolean needsColor = true;
                View currentGuard = delegate.statusGuard;
                // needsColor is true only for a guard that exists and is not yet visible (0 is
                // VISIBLE), so its background is picked as it is about to appear.
                if (currentGuard == null || currentGuard.getVisibility() == 0) {
                    needsColor = false;
                }
                if (showStatusGuard && needsColor) {
                    // System UI visibility bit 8192 chooses between the two color resources.
                    delegate.statusGuard.setBackgroundColor((delegate.statusGuard.getWindowSystemUiVisibility() & 8192) != 0 ? ColorResolver.getColor(context, 2131099654) : ColorResolver.getColor(context, 2131099653));
                }
                // Unless the action mode overlays content, a shown guard covers the status area,
                // so the top inset passed on becomes 0.
                if (!delegate.overlayActionMode && showStatusGuard) {
                    newTop = 0;
                }
            } else {
                showStatusGuard = false;
                layoutChanged = false;
                // A hidden action mode view loses any top margin it had.
                if (marginLayoutParams.topMargin != 0) {
                    marginLayoutParams.topMargin = 0;
                    layoutChanged = true;
                }
            }
            if (layoutChanged) {
                delegate.actionModeView.setLayoutParams(marginLayoutParams);
            }
        } else {
            showStatusGuard = false;
        }
        View guardView = delegate.statusGuard;
        // Visibility is set on every pass, so a guard from an earlier pass is hidden once the
        // action mode view is gone or hidden.
        if (guardView != null) {
            guardView.setVisibility(showStatusGuard ? 0 : 8);
        }
        InsetsCompat result = insetsCompat;
        // Example: a top of 80 with a shown guard and no overlay gives newTop 0, so new insets are
        // built with top 0 and the same left, right and bottom; an unchanged top reuses the
        // original object.
        if (originalTop != newTop) {
            int insetLeft = insetsCompat.getLeft();
            int insetRight = insetsCompat.getRight();
            int insetBottom = insetsCompat.getBottom();
            InsetsBuilder builder = new InsetsBuilderApi30(insetsCompat);
            builder.setSystemWindowInsets(InsetsInfo.of(insetLeft, newTop, insetRight, insetBottom));
            result = builder.build();
        }
        // The possibly rebuilt insets are dispatched to the view, and the view's result is
        // returned only when it differs from what was passed in.
        WindowInsets windowInsets = result.toWindowInsets();
        if (windowInsets != null) {
            WindowInsets dispatched = InsetsDispatcher.dispatch(view, windowInsets);
            if (!dispatched.equals(windowInsets)) {
                return InsetsCompat.toInsetsCompat(dispatched, view);
            }
        }
        return result;
    }

    /**
     * Type 3 prints the wrapped ContentInfo; every other type uses Object's default form.
     */
    public final String toString() {
        switch (this.type) {
            case 3:
                return "ContentInfoCompat{" + this.target + "}";
            default:
                return super.toString();
        }
    }

    // Adds a "signature" parameter: Base64 SHA1 over the method, path, sorted parameters and the security key.
    public final void addSignature(int method, String url, ArrayList params) {
        // target must be a StringPair whose second value is the security key; an empty or null key
        // throws InvalidParameterException, checked after the method code.
        StringPair pair = (StringPair) this.target;
        // Copying into a TreeMap sorts parameters by name; for a repeated name the last value
        // wins.
        TreeMap treeMap = new TreeMap();
        Iterator it = params.iterator();
        while (it.hasNext()) {
            NameValuePair nameValuePair = (NameValuePair) it.next();
            treeMap.put(nameValuePair.getName(), nameValuePair.getValue());
        }
        String httpMethod = "GET";
        // Method codes: 1 is GET, 2 is POST, 3 is POST_JSON; any other code throws before anything
        // is signed.
        if (method != 1) {
            if (method == 2) {
                httpMethod = "POST";
            } else {
                if (method != 3) {
                    throw null;
                }
                httpMethod = "POST_JSON";
            }
        }
        String security = pair.second;
        if (!TextUtils.isEmpty(security)) {
            ArrayList parts = new ArrayList();
            parts.add(httpMethod.toUpperCase());
            parts.add(Uri.parse(url).getEncodedPath());
            if (!treeMap.isEmpty()) {
                for (Object object : new TreeMap((Map) treeMap).entrySet()) {
                    Map.Entry entry = (Map.Entry) object;
                    // Each pair becomes name=value in key order; a null value appears as the text
                    // null.
                    parts.add(String.format("%s=%s", entry.getKey(), entry.getValue()));
                }
            }
            // Example: method 1, that URL, params b=2 and a=1, and key k join to
            // GET&/api/x&a=1&b=2&k before hashing.
            parts.add(security);
            StringBuilder builder = new StringBuilder();
            Iterator partIterator = parts.iterator();
            boolean first = true;
            while (partIterator.hasNext()) {
                String part = (String) partIterator.next();
                if (!first) {
                    builder.append('&');
                }
                builder.append(part);
                first = false;
            }
            String joined = builder.toString();
            String signature = null;
            if (joined != null) {
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
                    signature = Base64.encodeToString(messageDigest.digest(joined.getBytes("UTF-8")), 2);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Both caught exceptions leave signature null, so a digest or encoding failure
                // surfaces as IllegalStateException.
                if (signature == null) {
                    throw new IllegalStateException("failed to SHA1");
                }
            }
            // The signature is appended to the caller's own params list, after the parameters it
            // covers, so it is never part of its own input.
            params.add(new BasicNameValuePair("signature", signature));
            return;
        }
        throw new InvalidParameterException("security is not nullable");
    }

    /**
     * Forwards the query to the QueryHost target's engine and returns its result.
     */
    @Override
    public final Object query(Query request) {
        return ((QueryHost) this.target).engine.run(request);
    }
}
