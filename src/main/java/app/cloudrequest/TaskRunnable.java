/*
 * Runs one of twenty-two deferred jobs, chosen by the integer kind and applied to target, which
 * each case casts to the type that job needs. The jobs include uploading cached events, pruning
 * database rows older than a week, follow-up work on views, and deleting stored records. Several
 * cases post this same instance again with postOnAnimation or postDelayed, so one kind and target
 * pair keeps repeating until its scroll, settle or timer condition ends. The kind must match the
 * runtime type of target; a mismatch throws ClassCastException inside run, and every kind outside
 * 0 to 21 goes to the default case.
 */
package app.cloudrequest;

import autofill2.AutofillHelper2;

import app.compat.ViewLayoutCompat;

import app.async.TaskExecutors;

import app.logging.PasswordsUtils;

import app.callbacks.FidoCredentialProxy;

import app.wifi.AllWifiFragment;

import app.wifi.ConfirmDeleteListener;

import app.wifi.ShowDeleteDialogListener;

import app.wifi2.AnalyzerRepository;

import app.sync.SimpleFutureTask;

import app.misc.support.StatusListener;

import app.feature.AppPrefs;

import app.autofill.privacy.PrivacyDataDbHelper;

import app.credential4.BufferedLogPersister;

import app.credential4.LogWorker;

import app.passwords.crypto.SavedStateController;

import app.format.annotations.FutureCallback;

import app.credentialtype.FidoRecord;

import app.credentialtype.WifiRecordData;

import anchor.AnchorPositioner;

import auth.FidoAuthException;

import device.DeviceUtils;

import dialog.RootViewHolder;

import drag.DragHelper;

import input.ImeHelper;

import result.QueryResult;

import menu.PanelMenu;

import report.ReportScheduler;

import widget.MenuController;
import widget.StateDrawableView;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

import miuix.animation.Folme;
import miuix.animation.IFolme;
import miuix.appcompat.app.B_2;
import miuix.appcompat.app.r_2;
import miuix.appcompat.app.t_2;
import miuix.appcompat.internal.app.widget.ActionBarOverlayLayout;
import miuix.appcompat.internal.app.widget.ActionBarView;
import miuix.appcompat.internal.app.widget.SearchActionModeView;
import miuix.appcompat.internal.widget.DialogRootView;
import miuix.appcompat.widget.Button;
import miuix.bottomsheet.BottomSheetBehavior;
import miuix.pickerwidget.widget.NumberPicker;
import miuix.preference.DropDownPreference;

import org.json.JSONObject;

/**
 * 内部回调处理实现类
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the switch branch in run; values 0 to 21 have their own case and any other value,
     * negative ones included, runs the default branch.
     */
    public final int kind;
    /**
     * Object the chosen case works on; its runtime type must be the class that case casts it to.
     */
    public final Object target;

    /**
     * Stores both values unchanged; nothing is checked until run casts target.
     */
    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each case ends with return except case 3, which uses break and leaves the switch the same
     * way.
     */
    @Override public final void run() {
        switch (kind) {
            case 0:
                boolean bool = true;
                try {
                    // Cached events come back as a list of JSONObject entries, and each one is
                    // handed to the listener in list order.
                    List l = NetworkAccessManager.loadCachedEvents();

                    if (l != null && l.size() > 0) {
                        AppPrefs.logInfo("NetworkAccessManager", "cache file has " + l.size() + " events, start to upload");
                        JSONObject event;
                        String eventName;
                        String data;
                        // The listener cast happens only when there are events, so an empty or
                        // null list never touches target.
                        StatusListener listener_ = (StatusListener) target;
                        for (Object aL : l) {
                            event = (JSONObject) aL;
                            eventName = event.optString("eventName");
                            // optString returns an empty string instead of throwing when a key is
                            // missing, so an entry without eventName or data still reaches the
                            // listener.
                            data = event.optString("data");
                            listener_.onResult(eventName, data);
                        }
                    }
                    // The cache is cleared after a null or empty list as well, but not when an
                    // earlier step threw, because the exception skips this call.
                    NetworkAccessManager.clearCache(bool);
                } catch (Exception e) {
                    AppPrefs.logWarn("NetworkAccessManager", "cta event error: " + e.getMessage());
                }
                // Reset after the catch, so the uploading flag drops both on success and after any
                // Exception, letting a later upload start.
                NetworkAccessManager.uploading = false;
                return;
            case 1:
                // Locking on the helper keeps this purge from running alongside other blocks that
                // synchronize on the same helper object.
                PrivacyDataDbHelper database = (PrivacyDataDbHelper) ((ChannelInnerListenerAidl) target).dbHelper;
                if (database != null) {
                    synchronized (database) {
                        Cursor cursor = null;
                        try {
                            SQLiteDatabase rawDb = ((PrivacyDataDbHelper) ((ChannelInnerListenerAidl) target)
                                    .dbHelper).getWritableDatabase();
                            String[] args = new String[1];
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(System.currentTimeMillis());
                            // Calendar is lenient by default, so stepping back seven days can
                            // cross a year: day-of-year 3 minus 7 becomes -4, which rolls into
                            // late December of the previous year.
                            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(
                                    Calendar.DAY_OF_YEAR) - 7);
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            // The cutoff is midnight seven days back; at 15:42 on day 100 it
                            // becomes 00:00:00 on day 93, while the millisecond field keeps its
                            // current value.
                            args[0] = Long.toString(calendar.getTimeInMillis());
                            // The query only checks whether any row is older than the cutoff, and
                            // the delete below reuses the same selection and arguments.
                            cursor = rawDb.query("events", new String[]{"timestamp"},
                                    "timestamp < ? ", args, null, null,
                                    "timestamp ASC");
                            if (cursor.getCount() != 0) {
                                int deletedCount = rawDb.delete("events", "timestamp < ? ", args);
                                AppPrefs.logInfo("SystemImpCacheManager", "*** deleted obsolete item count=" + deletedCount);
                            }
                            AppPrefs.logInfo("SystemImpCacheManager", "after delete obsolete record remains=" + ((ChannelInnerListenerAidl) target).countRecords());
                        } catch (Exception exc) {
                            AppPrefs.logError("SystemImpCacheManager", "remove obsolete messages failed with " + exc);
                        } finally {
                            // Closed in finally so the cursor is released even when the query,
                            // delete or count throws.
                            if (cursor != null) {
                                try { cursor.close(); } catch (Exception ignored) { }
                            }
                        }
                    }
                }
                return;
            case 2:
                ReportTrigger trigger = (ReportTrigger) target;
                // Only the runs after the first one trigger a report
                if (trigger.initialized.get()) {
                    ReportScheduler.trigger();
                }
                // The flag is set after the check, so the check sees the value left by the
                // previous run.
                trigger.initialized.set(true);
                return;
            case 3:
                ((NumberPicker) target).d0 = true;
                break;
            case 4:
                StateDrawableView stateView = (StateDrawableView) target;
                // The cached state is cleared first so that drawableStateChanged does not see the
                // old cached value.
                stateView.cachedState = null;
                stateView.drawableStateChanged();
                return;
            case 5:
                SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) target;
                // The keyboard is requested only while the flag is set, and the flag is cleared
                // after, so a repeated run does nothing.
                if (autoComplete.f) {
                    InputMethodManager inputMethodManager = (InputMethodManager) autoComplete.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Flag 0 passes no extra options to showSoftInput.
                    inputMethodManager.showSoftInput(autoComplete, 0);
                    autoComplete.f = false;
                }
                return;
            case 6:
                ActionMenuView actionMenuView = ((Toolbar) target).a_2;
                // Both null checks make this a no-op when the toolbar has no menu view, or the
                // menu view has no controller yet.
                if (actionMenuView != null) {
                    MenuController menuController = actionMenuView.w;
                    if (menuController != null) {
                        menuController.dismiss();
                    }
                }
                return;
            case 7:
                t_2 planetTitle = (t_2) target;
                PanelMenu menu = planetTitle.k();
                // When both flags are false, z gets null; otherwise the menu from k is passed
                // through the static f0 and g0 calls with index 0 and then to z.
                if (!planetTitle.l && !planetTitle.S) {
                    planetTitle.z(null);
                } else {
                    r_2 decorCaptionView = (r_2) planetTitle.G.a_2;
                    r_2.f0(decorCaptionView, 0, menu);
                    decorCaptionView = (r_2) planetTitle.G.a_2;
                    r_2.g0(decorCaptionView, 0, null, menu);

                    planetTitle.z(menu);
                }
                return;
            case 8:
                B_2 delegate = (B_2) target;
                // When both flags are false, z gets null; otherwise z gets the menu only when
                // onCreatePanelMenu returns true, after x has run.
                if (!delegate.l && !delegate.M) {
                    delegate.z(null);
                } else {
                    PanelMenu panelMenu = delegate.k();

                    boolean shouldShow = delegate.C.onCreatePanelMenu(
                            0, panelMenu);
                    if (shouldShow) {
                        delegate.C.x();
                    } else {
                        shouldShow = false;
                    }

                    // Ditch the menu created above if we shouldn't show it
                    if (shouldShow) {
                        delegate.z(panelMenu);
                    } else {
                        delegate.z(null);
                    }
                }
                // Runs on both paths and clears bits 0x01 and 0x10 together; for example, H of
                // 0x13 becomes 0x02.
                delegate.H &= ~0x11;
                return;
            case 9:
                ActionBarOverlayLayout layout = (ActionBarOverlayLayout) target;
                // The scroller advances one step per run, and this instance posts itself for the
                // next frame until the scroller reports it is finished.
                if (layout.v0.computeScrollOffset()) {
                    if (layout.f != null) {
                        layout.getClass();
                    }
                    if (!layout.v0.isFinished()) {
                        layout.postOnAnimation(this);
                    }
                }
                return;
            case 10:
                ActionBarView barView = (ActionBarView) target;
                if (barView.w1.computeScrollOffset()) {
                    // Worked example: currY 300, o1 200 and q1 50 give an offset of 150, which is
                    // stored before the layout request.
                    int finalOffset = barView.w1.getCurrY() - barView.o1 + barView.q1;
                    barView.n1 = finalOffset;
                    barView.requestLayout();
                    if (!barView.w1.isFinished()) {
                        barView.postOnAnimation(this);
                    } else {
                        // The expand state changes only when the scroll stops exactly on one of
                        // these two positions; any other final position leaves it as it was.
                        if (barView.w1.getCurrY() == barView.o1) {
                            barView.setExpandState(0);
                        } else if (barView.w1.getCurrY() == barView.o1 + barView.i0.getMeasuredHeight()) {
                            barView.setExpandState(1);
                        }
                    }
                }
                return;
            case 11:
                final SearchActionModeView actionModeView = (SearchActionModeView) target;
                final View editView = actionModeView.a;
                // Runs only while the edit view is still attached, since the view may have been
                // removed before this job ran.
                if (editView != null && editView.isAttachedToWindow()) {
                    Context context = actionModeView.getContext();
                    ImeHelper inputHelper = (ImeHelper) ImeHelper.provider.get(context);
                    View focusView = actionModeView.a;
                    // Focus is requested before the input method manager calls, because
                    // showSoftInput acts on the view the input method is serving, which follows
                    // focus.
                    focusView.requestFocus();
                    InputMethodManager inputMethodManager = inputHelper.inputMethodManager;
                    inputMethodManager.viewClicked(focusView);
                    inputMethodManager.showSoftInput(focusView, 0);
                }
                return;
            case 12:
                View endView = ((TextInputLayout) this.target)
                        .c.g;
                // The click runs the view's click handling, and jumpDrawablesToCurrentState then
                // snaps its drawables to their current state without the transition animation.
                endView.performClick();
                endView.jumpDrawablesToCurrentState();

                return;
            case 13:
                AllWifiFragment fragment = (AllWifiFragment) target;

                // Set before rebuildList so the rebuild sees the data as loaded.
                fragment.dataLoaded = true;
                AllWifiFragment.rebuildList(fragment);
                return;
            case 14:
                ConfirmDeleteListener confirmListener = (ConfirmDeleteListener) target;
                AnalyzerRepository analyzerRepository = AnalyzerRepository.getInstance(confirmListener.listener.detailFragment.M0());
                Class<WifiRecordData> wifiRecordDataClass = WifiRecordData.class;
                ShowDeleteDialogListener listener = confirmListener.listener;
                // The numeric id is turned into a string because deleteByIds takes the ids as a
                // list of strings; exactly one record is deleted.
                String wifiId = String.valueOf(listener.detailFragment.info.wifiId);
                QueryResult queryResult = analyzerRepository.deleteByIds(
                        wifiRecordDataClass, Collections.singletonList(wifiId));
                // The outcome is only logged; a failed delete does not change any state here.
                PasswordsUtils.logDebug("WifiItemDetailFragment", "delete wifi = "
                        + queryResult.data + " " + queryResult.isSuccess()
                        + " , info = " + listener.detailFragment.info);
                return;
            case 15:
                SimpleFutureTask task = (SimpleFutureTask) this.target;
                FutureCallback callback = task.callback;
                if (callback != null) {
                    // The callback receives the finished task itself; a missing callback is
                    // logged, not thrown.
                    callback.onComplete(task);
                } else {
                    AutofillHelper2.logError("SimpleFutureTask", "done>>>callback is empty");
                }
                return;
            case 16:
                AnchorPositioner anchorPositioner = (AnchorPositioner) this.target;
                AnchorPositioner.reposition(anchorPositioner);
                // The scheduled flag is cleared only after repositioning, so a request arriving
                // while reposition runs can still see it set.
                anchorPositioner.repositionScheduled = false;
                return;
            case 17:
                ((DropDownPreference) target).a0.notifyDataSetChanged();
                return;
            case 18:
                // The layout request goes to the dialog root view only when its flag is set and it
                // is attached to a window.
                RootViewHolder holder = (RootViewHolder) target;
                DialogRootView rootView =
                        (DialogRootView) holder.view;
                if (rootView.a && rootView.isAttachedToWindow()) {
                    ((DialogRootView) holder.view).requestLayout();
                }
                return;
            case 19:
                Button button = (Button) this.target;
                IFolme folme = null;
                // On low-end devices the field is set to null, so any code that reads it must
                // handle null.
                if (!DeviceUtils.isLowEndDevice()) {
                    folme = Folme.use(button);
                }
                button.n = folme;
                return;
            case 20:
                BufferedLogPersister persister = (BufferedLogPersister) this.target;

                try {
                    // If the executor rejects the worker, for example after shutdown, the same
                    // flush runs on a dedicated fallback thread.
                    TaskExecutors.getInstance().execute(new LogWorker(persister, 0));
                } catch (Exception e) {
                    Log.e("BufferedLogPersister", "Force flush failed: Executor service is shutdown", e);
                    new Thread(new LogWorker(persister, 0), "BufferedLog-FallbackThread").start();
                }
                // Schedule next force flush
                persister.handler.postDelayed(this, 30000L);
                return;
            case 21:
                FidoCredentialProxy fidoCredentialProxy = new FidoCredentialProxy(0);
                final ArrayList s = new ArrayList<>();
                // The list holds a single entry, the delete JSON of this record.
                s.add(((FidoRecord) this.target).toDeleteJson());
                try {
                    fidoCredentialProxy.deleteCredentials(s, false, true);
                } catch (FidoAuthException e) {
                    PasswordsUtils.logExceptionUpload(e, "CredentialDataManager",
                            "purgePasskeyField --> purge ta error ");
                }
                return;
            default:
                // Handles every kind not matched above; it expects a controller whose registry is
                // a BottomSheetBehavior and whose owner is a TaskRunnable.
                SavedStateController savedStateController = (SavedStateController) this.target;
                savedStateController.initialized = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) savedStateController.registry;
                DragHelper viewDragHelper = bottomSheetBehavior.F;
                // While the drag helper is still settling and the view reference still resolves,
                // the owner runnable is posted for the next frame and the controller is marked
                // initialized.
                if (viewDragHelper != null && viewDragHelper.isSettling()) {
                    if (bottomSheetBehavior.O_3 != null && bottomSheetBehavior.O_3.get() != null && !savedStateController.initialized) {
                        View view = (View) bottomSheetBehavior.O_3.get();
                        TaskRunnable settleRunnable = (TaskRunnable) savedStateController.owner;
                        WeakHashMap weakHashMap = ViewLayoutCompat.viewMap;
                        view.postOnAnimation(settleRunnable);
                        savedStateController.initialized = true;
                    }
                } else if (bottomSheetBehavior.D == 2) {
                    bottomSheetBehavior.G(0);
                }
                return;
        }
    }
}
