/*
 * Holds one target object and an int kind; run() switches on kind to perform a single posted
 * action on that target, after casting it to the type that case expects, so a kind paired with the
 * wrong target fails with ClassCastException. Most cases do one step, but kinds 5 and 17 repost
 * this same runnable each animation frame until a stop condition holds, kind 9 schedules its next
 * frame itself, and kind 20 retries through the dialog's own runnable. Kind 8 drains a work queue
 * on the calling thread, while kind 19 and the default case delete database rows older than a
 * cutoff under the helper's lock.
 */
package app.ui.animation;

import account.AccountStatusCallback;

import admonitor.HoldingReference;

import appconfig.AppConfig;
import appconfig.AppConfigStore;
import app.config.HttpUtil;
import app.config.RegionConfig;

import autoscroll.ClampedScroll;
import autoscroll.ListScrollHelper;

import app.background.tasks.BackgroundTask;

import compat.ViewCompat;

import concurrent.QueueRunner;
import concurrent.QueuedTask;
import concurrent.WorkQueue;

import app.autofill.privacy.PrivacyDataDbHelper;

import drag.DragHelper;

import dragscroll.DragAutoScroller;

import drawable.ChannelInnerListenerAidl;

import app.cloudrequest.EventManager;
import event.SystemImpCacheManager;
import event.TrackingState;
import app.cloudrequest.UploaderConfig;

import insets.InsetsHelper;

import app.feature.AppPrefs;

import navigation.NavigationAnimListener;

import preference.EditTextDialogFragment;
import app.preference.card.BasePreferenceFragment;
import preference.PreferenceUpdater;

import sheet.SettlingTracker;

import app.credential.ChangeType;
import app.credential.CredentialType;
import app.credential.SyncManager;

import synclog.SyncLogger;

import syncrequest.SyncRequester;

import app.async.AnalyticsEventSink;
import app.async.SimpleFutureTask;

import tasklog.TaskLogging;

import trackconfig.EventInfo;

import tracker.SystemImpTracker;

import app.passwords.list.RecentlyDeletedFragment;

import upload.UploaderHub;

import util.StringUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.FastScroller;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import miuix.navigator.MiuixNavigationLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TaskRunner implements Runnable {
    /**
     * The type depends on kind: for example a LogFileFilter for kind 0, a QueueRunner for 8, a
     * JSONObject for 26, a bare app id String for 27, an Intent for 28 and an EventManager for the
     * default case.
     */
    public final Object target;
    // selects which action run() performs on target
    public final int kind;

    public TaskRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // runs queued tasks on this thread until none is ready, naming the thread after the running task
    private void runTasks() {
        QueueRunner runner = (QueueRunner) target;
        QueuedTask task;
        // The call count and the first task are taken under the runner's monitor; if
        // awaitTaskToRun returns null, nothing is ready and the method exits without renaming the
        // thread.
        synchronized (runner) {
            runner.runCallCount++;
            task = runner.awaitTaskToRun();
        }
        if (task == null) {
            return;
        }
        Thread thread = Thread.currentThread();
        // Saved before the loop so that both the normal exit and the finally on the failure path
        // put the original thread name back.
        String oldName = thread.getName();
        // Set just before each break and rethrown after the loop, whether it came from the task
        // itself or from logging.
        Throwable failure;
        while (true) {
            Logger logger;
            WorkQueue queue;
            boolean loggable;
            long startNanos;
            try {
                thread.setName(task.name);
                logger = ((QueueRunner) target).logger;
                queue = task.queue;
                // Checked once per task: with FINE off, startNanos stays -1 and no timing or log
                // lines are produced.
                loggable = logger.isLoggable(Level.FINE);
                if (loggable) {
                    // value unused
                    UploaderHub backend = queue.runner.backend;
                    startNanos = System.nanoTime();
                    TaskLogging.log(logger, task, queue, "starting");
                } else {
                    startNanos = -1L;
                }
            } catch (Throwable e) {
                failure = e;
                break;
            }
            long delayNanos;
            try {
                // The returned delay is handed to afterRun below; a throw here is logged as a
                // failed run when loggable and then ends the loop.
                delayNanos = task.runOnce();
            } catch (Throwable e) {
                if (loggable) {
                    try {
                        UploaderHub backend = queue.runner.backend;
                        TaskLogging.log(logger, task, queue, "failed a run in " + TaskLogging.formatDuration(System.nanoTime() - startNanos));
                    } catch (Throwable logFailure) {
                        failure = logFailure;
                        break;
                    }
                }
                failure = e;
                break;
            }
            if (loggable) {
                try {
                    UploaderHub backend = queue.runner.backend;
                    TaskLogging.log(logger, task, queue, "finished run in " + TaskLogging.formatDuration(System.nanoTime() - startNanos));
                } catch (Throwable e) {
                    failure = e;
                    break;
                }
            }
            QueuedTask next;
            try {
                QueueRunner current = (QueueRunner) target;
                synchronized (current) {
                    // Reporting this task's outcome and choosing the next one happen in one
                    // synchronized block on the runner, so the loop keeps draining without
                    // releasing the lock in between.
                    QueueRunner.afterRun(current, task, delayNanos, true);
                    next = current.awaitTaskToRun();
                }
            } catch (Throwable e) {
                failure = e;
                break;
            }
            // No ready task is left: the name is restored and the method returns normally, the
            // only exit that skips the failure path.
            if (next == null) {
                thread.setName(oldName);
                return;
            }
            task = next;
        }
        try {
            QueueRunner current = (QueueRunner) target;
            synchronized (current) {
                // Reached only through a break, so task is the one that failed; it is reported
                // with delay -1 and false before its failure is rethrown.
                QueueRunner.afterRun(current, task, -1L, false);
            }
            // sneakyThrow lets a checked Throwable escape run(), which declares none, while the
            // finally still restores the thread name.
            throw sneakyThrow(failure);
        } finally {
            thread.setName(oldName);
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LogFileFilter filter = (LogFileFilter) this.target;
                // At or past the limit counts as the end: offset 40 with limit 40 gives true, and
                // 39 gives false.
                filter.sliderAtEnd = filter.sliderOffset < filter.sliderOffsetLimit ? false : true;
                return;
            case 1:
                SimpleFutureTask task = (SimpleFutureTask) this.target;
                Object callback = task.callback;
                // The future's result is only logged; with no callback an error is logged instead
                // and get() is never called.
                if (callback != null) {
                    try {
                        // get() returns the stored result or wraps a failure in
                        // ExecutionException, which the catch below logs rather than rethrows.
                        SyncLogger.logInfo("SYNC_PASSWORDS_XiaomiAccountUpdateReceiver", "handleAccountStatusChange = " + task.get());
                        return;
                    } catch (ExecutionException | InterruptedException e) {
                        SyncLogger.logInfo("SYNC_PASSWORDS_XiaomiAccountUpdateReceiver", "handleAccountStatusChange error = " + e);
                        return;
                    }
                }
                SyncLogger.logError("SimpleFutureTask", "done>>>callback is empty");
                return;
            case 2:
                SyncManager manager = (SyncManager) this.target;
                // The context is weakly held; once it has been collected, the pending counts are
                // just reset and no sync is requested.
                Context context = (Context) ((WeakReference) manager.contextOrHeaders).get();
                if (context == null) {
                    SyncManager.reset(manager);
                    return;
                }
                Boolean trueValue = Boolean.TRUE;
                HashMap flags = (HashMap) manager.methodOrCounts;
                boolean hasPassword = trueValue.equals(flags.get(CredentialType.PASSWORD));
                boolean hasFido = trueValue.equals(flags.get(CredentialType.FIDO));
                // The type comes from the two flags: both set gives 4, password only gives 2, FIDO
                // only stays 3, and neither gives 1; a flag missing from the map counts as false.
                int type = 3;
                if (hasPassword && hasFido) {
                    type = 4;
                } else if (hasPassword) {
                    type = 2;
                } else if (!hasFido) {
                    type = 1;
                }
                ArrayList parts = new ArrayList();
                // Only change types with a positive count are listed: an entry whose count is 2
                // adds its enum name followed by ":2", and zero counts are dropped.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) manager.headersOrChangeCounts).entrySet()) {
                    int count = (Integer) entry.getValue();
                    if (count > 0) {
                        parts.add(((ChangeType) entry.getKey()).name() + ":" + count);
                    }
                }
                String operationTypes = String.join(",", parts);
                Bundle bundle = new Bundle();
                String typeName = StringUtils.typeName(type);
                bundle.putString("syncType", typeName);
                // When every count is zero, the operation key is left out of the bundle rather
                // than set to an empty string.
                if (!operationTypes.isEmpty()) {
                    bundle.putString("syncOperationType", operationTypes);
                }
                Log.d("SYNC_PASSWORDS_TimedSyncTaskManager", "start request sync by local data changed = " + operationTypes + " , type = " + typeName);
                SyncRequester.requestSync(context, bundle);
                // The counts are reset on both paths: here after the request, and above without
                // one when the context is gone.
                SyncManager.reset(manager);
                return;
            case 3:
                ChannelInnerListenerAidl listener = (ChannelInnerListenerAidl) this.target;
                // Each animator is started only if idle, so posting this action again while they
                // run does not restart them.
                if (!listener.primaryAnimator.isRunning()) {
                    listener.primaryAnimator.start();
                }
                if (!listener.secondaryAnimator.isRunning()) {
                    listener.secondaryAnimator.start();
                    return;
                }
                return;
            case 4:
                InsetsHelper controller = (InsetsHelper) this.target;
                WindowInsets rootWindowInsets = controller.window.getDecorView().getRootWindowInsets();
                // getRootWindowInsets returns null while the decor view is not attached; the
                // insets are then skipped rather than applied.
                if (rootWindowInsets != null) {
                    controller.applyInsets(rootWindowInsets);
                    return;
                }
                return;
            case 5:
                ListScrollHelper scroller = (ListScrollHelper) this.target;
                // The per-frame loop stops here: once animating is false, this run returns without
                // reposting.
                if (!scroller.animating) {
                    return;
                }
                boolean needsReset = scroller.needsReset;
                ClampedScroll clamped = scroller.clampedScroll;
                // First frame after a start request: the ramp begins now, stopTime -1 means no
                // stop has been requested yet, and deltaTime is seeded so that the first delta is
                // measured from this frame.
                if (needsReset) {
                    scroller.needsReset = false;
                    long now = clamped.startTime = AnimationUtils.currentAnimationTimeMillis();
                    clamped.stopTime = -1L;
                    clamped.deltaTime = now;
                    clamped.stopValue = 0.5f;
                }
                // The animation ends once a requested stop is older than the ramp-down duration,
                // or when shouldAnimate reports that scrolling should no longer continue.
                if (clamped.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > clamped.stopTime + clamped.rampDownDuration || !scroller.shouldAnimate()) {
                    scroller.animating = false;
                    return;
                }
                boolean needsCancel = scroller.needsCancel;
                View view = scroller.target;
                // A one-time ACTION_CANCEL (action 3) at zero coordinates is sent to the target
                // view so it abandons the gesture it was tracking.
                if (needsCancel) {
                    scroller.needsCancel = false;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                    view.onTouchEvent(obtain);
                    obtain.recycle();
                }
                if (clamped.deltaTime == 0) {
                    throw new RuntimeException("Cannot compute scroll delta before calling start()");
                }
                long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                // The scroll step is elapsed ms times 4v(1-v) times the target velocity, where v
                // comes from getValueAt: v 0.5 gives a factor of 1, so 16 ms at velocity 2 scrolls
                // 32 pixels, while v 0 or 1 scrolls nothing; the product is truncated to int.
                float value = clamped.getValueAt(currentAnimationTimeMillis);
                long elapsed = currentAnimationTimeMillis - clamped.deltaTime;
                // deltaTime is advanced to now so that the next frame measures only its own
                // elapsed time.
                clamped.deltaTime = currentAnimationTimeMillis;
                scroller.listView.scrollListBy((int) (elapsed * (value * 4.0f + -4.0f * value * value) * clamped.targetVelocityY));
                // value unused
                WeakHashMap animatorMap = ViewCompat.sViewPropertyAnimatorMap;
                // Reposts itself for the next frame; the loop ends only through the early returns
                // above.
                view.postOnAnimation(this);
                return;
            case 6:
                NavigationAnimListener listener2 = (NavigationAnimListener) this.target;
                // If the navigation animation flag is still set when this runs, it is forced to
                // false and a warning is logged; otherwise nothing happens.
                if (((MiuixNavigationLayout) listener2.target).mNavigationAnimRunning) {
                    Log.w("MiuixNavigationLayout", "mNavigationAnimRunning is still true after workaround delay!!");
                    ((MiuixNavigationLayout) listener2.target).mNavigationAnimRunning = false;
                    return;
                }
                return;
            case 7:
                SettlingTracker holder = (SettlingTracker) this.target;
                // Cleared first because this is the posted run, so continueSettlingToState can
                // post again if settling continues.
                holder.continueSettlingPosted = false;
                BottomSheetBehavior sheet = (BottomSheetBehavior) holder.behavior;
                DragHelper dragHelper = sheet.viewDragHelper;
                // With no drag helper, or once it reports settling is done, a sheet still in state
                // 2 (settling) is moved to the target state; any other state is left alone.
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    if (sheet.state == 2) {
                        sheet.setStateInternal(holder.targetState);
                        return;
                    }
                    return;
                }
                // Still settling: the tracker is asked to keep stepping toward the same target
                // state.
                holder.continueSettlingToState(holder.targetState);
                return;
            case 8:
                runTasks();
                return;
            case 9:
                long uptimeMillis5 = SystemClock.uptimeMillis();
                DragAutoScroller holder2 = (DragAutoScroller) this.target;
                // The -1 marks the first frame of an auto-scroll, whose time then becomes the base
                // for the time ramp below.
                if (holder2.scrollStartTime == -1) {
                    holder2.scrollStartTime = uptimeMillis5;
                }
                // edgeDistance doubles as the direction: its sign picks up or down, and its size
                // says how deep into the edge zone the drag is.
                if (holder2.recyclerView.canScrollVertically(holder2.edgeDistance)) {
                    int i = holder2.edgeDistance;
                    long j = uptimeMillis5 - holder2.scrollStartTime;
                    int maxStep = holder2.maxScrollSpeed;
                    int abs = Math.abs(i);
                    int signum = (int) Math.signum(i);
                    // The depth fraction is capped at 1: e.g. distance -30 with edgeRange 60 gives
                    // 0.5, whose interpolated value is then scaled by -maxScrollSpeed.
                    float min = Math.min(1.0f, (abs * 1.0f) / holder2.edgeRange);
                    int max = (int) (DragAutoScroller.distanceInterpolator.getInterpolation(min) * (signum * maxStep));
                    // Speed also ramps with the time spent in the zone, reaching its full value
                    // after 2000 ms; 500 ms gives progress 0.25.
                    float progress = j <= 2000 ? j / 2000.0f : 1.0f;
                    int interpolation = (int) (DragAutoScroller.timeInterpolator.getInterpolation(progress) * (float) max);
                    // A step that truncates to 0 becomes 1 pixel in the drag's direction, so
                    // scrolling never stalls while the list can still move.
                    if (interpolation == 0) {
                        interpolation = i <= 0 ? -1 : 1;
                    }
                    holder2.recyclerView.scrollBy(0, interpolation);
                }
                // The next frame is scheduled even when the list cannot scroll, so the loop keeps
                // running and scrolls again once movement is possible.
                holder2.postNextFrame();
                return;
            case 10:
                ((DragHelper) this.target).setDragState(0);
                return;
            case 11:
                ((miuix.navigator.navigation.c_2) this.target).b.requestLayout();
                return;
            case 12:
                try {
                    ComponentActivity.X((ComponentActivity) this.target);
                    return;
                } catch (IllegalStateException e) {
                    // Only these two exact failures, matched by message, are swallowed: the one
                    // raised after state is saved and a null fragment host callback; any other
                    // IllegalStateException or NullPointerException is rethrown.
                    if (TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        return;
                    }
                    throw e;
                } catch (NullPointerException e) {
                    if (TextUtils.equals(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        return;
                    }
                    throw e;
                }
            case 13:
                androidx.fragment.app.d holder3 = (androidx.fragment.app.d) this.target;
                holder3.b.endViewTransition(holder3.c);
                holder3.d.f();
                return;
            case 14:
                DialogFragment fragment = (DialogFragment) this.target;
                // Forwards the dismissal to the fragment's own listener, passing its dialog.
                fragment.mOnDismissListener.onDismiss(fragment.mDialog);
                return;
            case 15:
                ((FragmentManager) this.target).execPendingActions(true);
                return;
            case 16:
                FastScroller fastScroller = (FastScroller) this.target;
                int i2 = fastScroller.mAnimationState;
                ValueAnimator valueAnimator = fastScroller.mShowHideAnimator;
                // State 1 (fading in) is cancelled and state 2 (shown) fades directly; any other
                // state, already fading out or hidden, returns untouched.
                if (i2 == 1) {
                    valueAnimator.cancel();
                } else if (i2 != 2) {
                    return;
                }
                fastScroller.mAnimationState = 3;
                // Fades from the current animated value, not from full, down to 0 over 500 ms, so
                // a half-shown scroller fades out from where it is.
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            case 17:
                ItemTouchHelper touchHelper = (ItemTouchHelper) this.target;
                // Nothing is done without a selected item or when no scroll was needed, and in
                // both cases the loop stops because nothing reposts it.
                if (touchHelper.mSelected == null || !touchHelper.scrollIfNecessary()) {
                    return;
                }
                RecyclerView.ViewHolder selected = touchHelper.mSelected;
                if (selected != null) {
                    // After scrolling, the selected item may sit over another position, so a move
                    // is checked before the next frame.
                    touchHelper.moveIfNecessary(selected);
                }
                // mScrollRunnable is removed from the list's queue before this runnable is posted
                // for the next animation frame.
                touchHelper.mRecyclerView.removeCallbacks(touchHelper.mScrollRunnable);
                View view2 = touchHelper.mRecyclerView;
                // value unused
                WeakHashMap animatorMap2 = ViewCompat.sViewPropertyAnimatorMap;
                view2.postOnAnimation(this);
                return;
            case 18:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) this.target;
                staggeredGridLayoutManager.checkForGaps();
                return;
            case 19:
                PrivacyDataDbHelper monitorHelper = (PrivacyDataDbHelper) ((HoldingReference) this.target).dbHelper;
                // Pruning is skipped when the reference holds no helper.
                if (monitorHelper == null) {
                    return;
                }
                // The helper's monitor is held for the whole query and delete, serialising this
                // with any other code that locks the same helper.
                synchronized (monitorHelper) {
                    Cursor cursor = null;
                    try {
                        try {
                            SQLiteDatabase writableDatabase = ((PrivacyDataDbHelper) ((HoldingReference) this.target).dbHelper).getWritableDatabase();
                            // records from before midnight seven days ago are obsolete
                            String[] cutoffArgs = new String[1];
                            Calendar instance = Calendar.getInstance();
                            instance.setTimeInMillis(System.currentTimeMillis());
                            // Calendar fields 6, 11, 12 and 13 are DAY_OF_YEAR, HOUR_OF_DAY,
                            // MINUTE and SECOND; milliseconds are kept, so 15:42:10.500 on day 100
                            // gives day 93 at 00:00:00.500, and the default lenient Calendar rolls
                            // a negative day back into the previous year.
                            instance.set(6, instance.get(6) - 7);
                            instance.set(11, 0);
                            instance.set(12, 0);
                            instance.set(13, 0);
                            cutoffArgs[0] = Long.toString(instance.getTimeInMillis());
                            cursor = writableDatabase.query("monitor", new String[]{"timestamp"}, "timestamp < ? ", cutoffArgs, null, null, "timestamp ASC");
                            // The query only checks that old rows exist; the delete is issued only
                            // in that case, and its count is logged.
                            if (cursor.getCount() != 0) {
                                AppPrefs.log("AdMonitorManager", "*** deleted obsolete ad monitor count=" + writableDatabase.delete("monitor", "timestamp < ? ", cutoffArgs));
                            }
                            if (AppPrefs.debugEnabled) {
                                AppPrefs.log("AdMonitorManager", "after delete obsolete ad monitor record remains=" + ((HoldingReference) this.target).getRecordCount());
                            }
                        } catch (Exception e) {
                            AppPrefs.logError("AdMonitorManager", "remove obsolete ad monitor failed with " + e);
                        }
                    } catch (Throwable t) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        throw t;
                    }
                    // The cursor is closed here on the normal path and in the outer catch on
                    // failure; it is still null if the query itself threw.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return;
            case 20:
                EditTextDialogFragment editDialog = (EditTextDialogFragment) this.target;
                long requestTime = editDialog.showRequestTime;
                // Retries happen only within one second of showRequestTime, compared with
                // SystemClock.currentThreadTimeMillis; -1 means no request is pending.
                if (requestTime != -1 && requestTime + 1000 > SystemClock.currentThreadTimeMillis()) {
                    View focusTarget = editDialog.editText;
                    if (focusTarget != null && focusTarget.isFocused()) {
                        // Success clears the pending request; a refused call reposts the dialog's
                        // showSoftInputRunnable 50 ms later, removing any earlier post first so
                        // only one retry is queued.
                        if (((InputMethodManager) editDialog.editText.getContext().getSystemService("input_method")).showSoftInput(editDialog.editText, 0)) {
                            editDialog.showRequestTime = -1L;
                        } else {
                            View view3 = editDialog.editText;
                            TaskRunner runnable = editDialog.showSoftInputRunnable;
                            view3.removeCallbacks(runnable);
                            editDialog.editText.postDelayed(runnable, 50L);
                        }
                    } else {
                        // Focus was lost, so the request is given up and cleared.
                        editDialog.showRequestTime = -1L;
                    }
                }
                return;
            case 21:
                ViewGroup viewGroup = ((BasePreferenceFragment) this.target).list;
                // Offers the list itself as a newly focusable view.
                viewGroup.focusableViewAvailable(viewGroup);
                return;
            case 22:
                PreferenceGroup preferenceGroup = (PreferenceGroup) this.target;
                synchronized (this) {
                    preferenceGroup.mIdRecycleCache.clear();
                }
                return;
            case 23:
                ((PreferenceUpdater) this.target).update();
                return;
            case 24:
                // Nothing is tracked while tracking is disabled.
                if (TrackingState.isEnabled()) {
                    SystemImpTracker retrier = (SystemImpTracker) this.target;
                    EventInfo info = retrier.config;
                    try {
                        SystemImpCacheManager cacheManager = SystemImpCacheManager.getInstance();
                        String id = info.id;
                        Handler handler = (Handler) cacheManager.handler;
                        // The event id goes to the cache manager's handler as a BackgroundTask of
                        // kind 10; without a handler or with an empty id, only a log line is
                        // written.
                        if (handler != null && !TextUtils.isEmpty(id)) {
                            handler.post(new BackgroundTask(cacheManager, 10, id));
                        } else {
                            AppPrefs.log("SystemImpCacheManager", "trackPubSubSystemImpCache has id is null");
                        }
                        if (!TextUtils.isEmpty(null)) {
                            SystemImpCacheManager cacheManager2 = SystemImpCacheManager.getInstance();
                            Handler handler2 = (Handler) cacheManager2.handler;
                            if (handler2 != null && !TextUtils.isEmpty(null)) {
                                handler2.post(new BackgroundTask(cacheManager2, 10, null));
                                return;
                            }
                            AppPrefs.log("SystemImpCacheManager", "trackPubSubSystemImpCache has id is null");
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        AppPrefs.log("OneTrackSystemImp", "trackCachedEvents: " + e.toString());
                        return;
                    }
                }
                return;
            case 25:
                // value unused
                boolean memberFlag = RecentlyDeletedFragment.isBrivatorMember;
                RecentlyDeletedFragment fragment2 = (RecentlyDeletedFragment) this.target;
                RecentlyDeletedFragment.updateAdapter(fragment2);
                return;
            case 26:
                AppPrefs.log("AppConfigUpdater", "checkAppConfigVersion start");
                JSONArray optJSONArray = ((JSONObject) this.target).optJSONArray("config");
                // Without a config array, nothing is checked.
                if (optJSONArray == null) {
                    return;
                }
                for (int i4 = 0; i4 < optJSONArray.length(); i4++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i4);
                    // A null array element yields an empty app id, which is logged and then
                    // skipped.
                    String optString = optJSONObject == null ? "" : optJSONObject.optString("appId");
                    AppPrefs.log("AppConfigUpdater", "appId: " + optString);
                    if (!TextUtils.isEmpty(optString)) {
                        int optInt = optJSONObject == null ? 0 : optJSONObject.optInt("version");
                        AppConfig appConfig = AppConfigStore.instance.getConfig(optString);
                        // The local version is 0 when no config or content is stored, so any
                        // positive server version counts as newer.
                        int optInt2 = (appConfig == null || appConfig.content == null) ? 0 : appConfig.content.optInt("version");
                        Long l2 = (Long) RegionConfig.updateTimes.get(optString);
                        // An update is allowed when no time is stored for the app, the stored time
                        // has passed, or it lies more than 30 minutes ahead; e.g. a time 10
                        // minutes in the future blocks it.
                        boolean canUpdate = l2 == null || l2 - System.currentTimeMillis() < 0 || l2 - System.currentTimeMillis() > 1800000;
                        ConcurrentHashMap concurrentHashMap = RegionConfig.scheduling;
                        // A true scheduling flag means an update is already queued for this app
                        // id.
                        boolean isScheduling = concurrentHashMap.containsKey(optString) && ((Boolean) concurrentHashMap.get(optString)).booleanValue();
                        StringBuilder logBuilder = StringUtils.concat("local version: ", optInt2, ", server version: ", optInt, ", canUpdate: ");
                        logBuilder.append(canUpdate);
                        logBuilder.append(", isScheduling: ");
                        logBuilder.append(isScheduling);
                        AppPrefs.log("AppConfigUpdater", logBuilder.toString());
                        // E.g. server 5, local 3, allowed and not scheduled: a message with what 0
                        // carrying the app id is sent after a random delay below 1,800,000 ms (30
                        // minutes), and the app is marked as scheduled so later runs skip it until
                        // kind 27 clears the flag.
                        if (optInt > 0 && optInt > optInt2 && canUpdate && !isScheduling) {
                            Message message = Message.obtain();
                            message.what = 0;
                            message.obj = optString;
                            long random = (long) (Math.random() * 1800000.0d);
                            AppPrefs.log("AppConfigUpdater", "the message will be handled after " + random + " ms");
                            RegionConfig.handler.sendMessageDelayed(message, random);
                            concurrentHashMap.put(optString, Boolean.TRUE);
                        }
                    }
                }
                return;
            case 27:
                String str = (String) this.target;
                // Requests an update for just this app id, then clears its scheduling flag so kind
                // 26 may schedule it again.
                RegionConfig.requestUpdate(Arrays.asList(str));
                RegionConfig.scheduling.put(str, Boolean.FALSE);
                return;
            case 28:
                String action = ((Intent) this.target).getAction();
                // Any other broadcast action is ignored.
                if (!action.equals("android.intent.action.SCREEN_OFF") && !action.equals("android.intent.action.SCREEN_ON")) {
                    return;
                }
                AppPrefs.log("EventManager", "screen on/off");
                // Screen on maps to state 0 and screen off to 2; either way, the ad monitor upload
                // timer is rechecked afterwards.
                int i5 = action.equals("android.intent.action.SCREEN_ON") ? 0 : 2;
                AnalyticsEventSink uploaderConfig = UploaderConfig.uploaderConfig;
                uploaderConfig.updateState(i5, false);
                UploaderHub.getAdMonitorUploader().checkUploadTimer();
                return;
            default:
                // Same pruning as case 19 but on the "events" table, then the remaining count also
                // sets HttpUtil.initialized.
                PrivacyDataDbHelper helper = ((EventManager) this.target).dbHelper;
                if (helper == null) {
                    return;
                }
                synchronized (helper) {
                    Cursor cursor2 = null;
                    try {
                        try {
                            SQLiteDatabase writableDatabase2 = ((EventManager) this.target).dbHelper.getWritableDatabase();
                            // records from before midnight seven days ago are obsolete
                            String[] cutoffArgs2 = new String[1];
                            Calendar instance2 = Calendar.getInstance();
                            instance2.setTimeInMillis(System.currentTimeMillis());
                            instance2.set(6, instance2.get(6) - 7);
                            instance2.set(11, 0);
                            instance2.set(12, 0);
                            instance2.set(13, 0);
                            cutoffArgs2[0] = Long.toString(instance2.getTimeInMillis());
                            cursor2 = writableDatabase2.query("events", new String[]{"timestamp"}, "timestamp < ? ", cutoffArgs2, null, null, "timestamp ASC");
                            if (cursor2.getCount() != 0) {
                                AppPrefs.log("EventManager", "*** deleted obsolete item count=" + writableDatabase2.delete("events", "timestamp < ? ", cutoffArgs2));
                            }
                            long d = EventManager.getInstance().getRecordCount();
                            // initialized becomes true only when no records remain after pruning;
                            // it is written under the HttpUtil.class lock.
                            boolean noRecords = d == 0;
                            synchronized (HttpUtil.class) {
                                HttpUtil.initialized = noRecords;
                            }
                            AppPrefs.log("EventManager", "after delete obsolete record remains=" + d);
                        } catch (Exception e) {
                            // A failure before the count is read leaves initialized unchanged; it
                            // is only logged.
                            AppPrefs.logError("EventManager", "remove obsolete events failed with " + e);
                        }
                    } catch (Throwable t) {
                        if (cursor2 != null) {
                            cursor2.close();
                        }
                        throw t;
                    }
                    if (cursor2 != null) {
                        cursor2.close();
                    }
                }
                return;
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so any Throwable, checked or not, is thrown as it is;
        // the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
