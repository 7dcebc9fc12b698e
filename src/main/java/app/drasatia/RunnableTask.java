/*
 * Runs one of many unrelated deferred actions chosen by taskId, casting payload to the type that
 * case expects, so whoever creates the task must pair the id with a matching payload. Case 0
 * drives scheduled attestation. It shuts the server interface down when its session is gone or
 * inactive, and otherwise starts a DeferredTask on the shared pool with a CallbackBridge around
 * the session. Other cases time out futures, tear down service bindings and cancel queued jobs,
 * load emoji font metadata, and step layout and lifecycle state. The rest refresh views and
 * dialogs. Any taskId not matched by a case updates a ControlPanel.
 */
package app.drasatia;

import app.navigator.NavigationSwitchUpdater;
import app.navigator.NavigationSwitchState;
import app.actionsheet.ActionSheetDialog;
import app.actionsheet.BaseDialogController;
import app.navigationbar.NavigationBarView;
import app.logging.AppKeyServiceManager;
import app.password.detail.AllPasswordsFragment;
import app.sheet.AnimatedSheetPanel;
import app.sheet.SheetTouchListener;
import app.security.ServiceConnectorImpl;
import app.security.ServiceInterface;
import app.security.ServiceInterfaceProxy;
import security2.SecurityResultCallback;
import text.StringUtils;
import checks.Checks;
import controls.ControlPanel;
import drag.DragHelper;
import emojiload.EmojiLoadCallback;
import emojimeta.EmojiMetadata;
import fade.FadeViewState;
import fontcontract.FontFileInfo;
import fontutil.FontFileUtils;
import scanner.BarcodeHelper;
import servicejobs.Job;
import servicejobs.PendingJob;
import servicejobs.TimedFuture;
import sheetstate.StateSettler;
import status.StatusReporter;
import typeface.TypefaceFactory;
import updates.UpdateTarget;
import updates.UpdateTrigger;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.emoji2.text.o_2;
import androidx.fragment.app.v_2;
import androidx.lifecycle.E_2;
import androidx.lifecycle.u_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.journeyapps.barcodescanner.BarcodeView;

import java.nio.MappedByteBuffer;
import java.util.Collections;
import java.util.NoSuchElementException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeoutException;

import miuix.animation.ViewTarget;
import miuix.appcompat.app.p_2;
import miuix.miuixbasewidget.widget.FilterSortView2;
import miuix.navigator.MiuixNavigationLayout;

public final class RunnableTask implements Runnable {

    /**
     * Selects the case in run; values 0 to 28 have their own cases and every other value reaches
     * the default.
     */
    public final int taskId;
    /**
     * Cast by the chosen case to its expected type; a wrong pairing throws ClassCastException only
     * when run executes.
     */
    public final Object payload;

    public RunnableTask(int taskId, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    // Fetches the emoji font, builds its metadata and reports the outcome to the loader's callback.
    private final void createEmojiMetadata() {
        o_2 loader = (o_2) this.payload;
        // Returns early, without fetching, when the loader has no callback h, checked under the
        // loader's d_2 lock.
        synchronized (loader.d_2) {
            if (loader.h == null) {
                return;
            }
        }
        try {
            FontFileInfo fontInfo = loader.b();
            int resultCode = fontInfo.resultCode;
            if (resultCode == 2) {
                synchronized (loader.d_2) {}
            }
            // Any non-zero result code becomes an exception, so the catch below reports it through
            // onFailed.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            EmojiMetadata metadata;
            try {
                // The two trace sections are nested and each closes in its own finally, so begin
                // and end stay balanced when building throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context context = loader.a;
                Typeface typeface = TypefaceFactory.create(context, new FontFileInfo[]{fontInfo}, 0);
                MappedByteBuffer buffer = FontFileUtils.mapFont(loader.a, fontInfo.uri);
                // Both the mapped font buffer and the typeface are required; either being null
                // fails the load.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadata = new EmojiMetadata(typeface, FontFileUtils.readMetadata(buffer));
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            // The callback is read again under the lock, and a callback cleared during the fetch
            // means the result is dropped.
            synchronized (loader.d_2) {
                EmojiLoadCallback callback = loader.h;
                if (callback != null) {
                    callback.onLoaded(metadata);
                }
            }
            // a() runs after success and after failure alike.
            loader.a();
        } catch (Throwable t) {
            synchronized (loader.d_2) {
                EmojiLoadCallback callback = loader.h;
                if (callback != null) {
                    callback.onFailed(t);
                }
            }
            loader.a();
        }
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                DrasatiaServerInterface server = (DrasatiaServerInterface) this.payload;
                // A null or inactive session shuts the server interface down, and this run only
                // logs why it was skipped.
                Session session = (Session) server.ownerRef.get();
                if (session == null || !session.active) {
                    server.shutdown();
                }
                if (session == null) {
                    Log.d("DrasatiaServerInterface", "Task skipped: session is null");
                } else if (!session.active) {
                    Log.d("DrasatiaServerInterface", "Task skipped: session inactive");
                } else {
                    try {
                        Log.d("DrasatiaServerInterface", "begin schedule attestation task");
                        String serverPublicKey = session.serverPublicKey;
                        // The bridge wraps the session so its onSuccess can store the new secret
                        // and payload; the session's serverPublicKey is handed to the DeferredTask
                        // as well.
                        CallbackBridge callback = new CallbackBridge(session);
                        // runAsync returns at once; the attestation runs on THREAD_POOL and
                        // reports through the bridge, not on this thread.
                        CompletableFuture.runAsync(new DeferredTask(server, serverPublicKey, callback, 0),
                                DrasatiaServerInterface.THREAD_POOL);
                    } catch (Exception e) {
                        // An exception thrown while submitting is logged, and the current thread's
                        // interrupt flag is then set.
                        Log.e("DrasatiaServerInterface", "Task interrupted", e);
                        Thread.currentThread().interrupt();
                    }
                }
                return;
            }
            case 1: {
                TimedFuture future = (TimedFuture) this.payload;
                // Pending handler messages for this future are cleared, and it fails with a
                // TimeoutException only if still incomplete, so a result that arrived first is
                // kept.
                future.handler.removeCallbacksAndMessages(future);
                if (!future.isDone()) {
                    future.completeExceptionally(new TimeoutException());
                }
                return;
            }
            case 2: {
                ServiceConnectorImpl connector = (ServiceConnectorImpl) this.payload;
                // The timeout callback is removed first so it cannot fire during this teardown.
                connector.mHandler.removeCallbacks(connector.timeoutRunnable);
                ServiceInterface service = connector.service;
                boolean connected = service != null;
                // Unbinds when a service is connected or a bind is still recorded;
                // IllegalArgumentException, which unbindService throws for a connection that is
                // not bound, is only logged.
                if (connected || connector.bound) {
                    try {
                        connector.context.unbindService(connector.connection);
                    } catch (IllegalArgumentException e) {
                        com.xiaomi.continuity.weltara.utils.Log.e("ServiceConnector.Impl", "Failed to unbind: " + e);
                    } catch (Exception e) {
                        com.xiaomi.continuity.weltara.utils.Log.e("ServiceConnector.Impl",
                                "Unexpected error during unbind", e, new Object[0]);
                    }
                }
                // With a live service, listeners are told it disconnected and the connector is
                // removed as its death recipient; NoSuchElementException means that link was
                // already gone.
                if (connected) {
                    connector.notifyConnection(service, false);
                    try {
                        ((ServiceInterfaceProxy) service).remote.unlinkToDeath(connector, 0);
                    } catch (NoSuchElementException e) {
                        com.xiaomi.continuity.weltara.utils.Log.e("ServiceConnector.Impl",
                                "death recipient already released", e, new Object[0]);
                    }
                    connector.service = null;
                }
                // Both flags are cleared in every path so a later bind starts from an unbound
                // state.
                connector.bound = false;
                connector.binding = false;
                synchronized (connector) {}
                // Cancel every job still waiting for the service.
                while (true) {
                    // The queue is drained until poll returns null, the only exit from this case.
                    Job job = (Job) connector.pendingJobs.poll();
                    if (job == null) {
                        return;
                    }
                    // Entries that are not PendingJob instances are removed from the queue with no
                    // further action.
                    if (!PendingJob.class.isInstance(job)) {
                        job = null;
                    }
                    PendingJob pendingJob = (PendingJob) job;
                    if (pendingJob != null) {
                        try {
                            // cancel(false) does not interrupt; if it throws, the job's handler
                            // messages are cleared and an unfinished job is failed with a
                            // TimeoutException instead.
                            pendingJob.cancel(false);
                        } catch (Exception e) {
                            com.xiaomi.continuity.weltara.utils.Log.e("ServiceConnector.Impl",
                                    StringUtils.concat(e, new StringBuilder("cancelPendingJobs exception :")));
                            pendingJob.handler.removeCallbacksAndMessages(pendingJob);
                            if (!pendingJob.isDone()) {
                                pendingJob.completeExceptionally(new TimeoutException());
                            }
                        }
                    }
                }
            }
            case 3:
                ((StatusReporter) this.payload).report(201);
                return;
            case 4: {
                AppKeyServiceManager manager = (AppKeyServiceManager) this.payload;
                // Unbinds only when the service is connected, bound and has no requests in flight;
                // otherwise the binding is left as it is.
                if (manager.keyChainService != null && manager.serviceBound && manager.pendingRequests.get() == 0) {
                    Log.i("AppKeyServiceManager_Log", "unbind keychain service");
                    // The manager itself is the ServiceConnection given to unbindService.
                    manager.context.unbindService(manager);
                    manager.serviceBound = false;
                    manager.keyChainService = null;
                }
                return;
            }
            case 5: {
                BaseDialogController controller = (BaseDialogController) this.payload;
                int firstVisiblePosition = controller.listView.getFirstVisiblePosition();
                // Count of visible positions, inclusive: first 3 and last 7 give 5.
                int visibleCount = controller.listView.getLastVisiblePosition() - firstVisiblePosition + 1;
                ViewGroup listView = controller.listView;
                int contentHeight = 0;
                if (listView != null && visibleCount > 0) {
                    // Sums the heights of at most visibleCount children, capped by the real child
                    // count and skipping null children.
                    for (int index = 0; index < Math.min(listView.getChildCount(), visibleCount); index++) {
                        View childAt = listView.getChildAt(index);
                        if (childAt != null) {
                            contentHeight += childAt.getHeight();
                        }
                    }
                }
                // Spring-back only when the visible items do not exactly fill the list.
                boolean fillsList = contentHeight == controller.listView.getHeight();
                // Three children of 40 in a list 120 high fill it exactly, so spring-back is
                // turned off.
                controller.springBackLayout.setSpringBackEnable(!fillsList);
                return;
            }
            case 6:
                ((p_2) this.payload).dismiss();
                return;
            case 7: {
                ActionSheetDialog dialog = (ActionSheetDialog) this.payload;
                // Finishes the controller's dismissal using the dialog's k value.
                dialog.controller.finishDismiss(dialog.k);
                return;
            }
            case 8: {
                ((FilterSortView2.TabView) this.payload).getClass();
                return;
            }
            case 9: {
                NavigationSwitchState state = (NavigationSwitchState) this.payload;
                // updatePending is cleared before any work, even when the layout has already been
                // released.
                state.updatePending = false;
                MiuixNavigationLayout layout = (MiuixNavigationLayout) state.layout.get();
                if (layout != null) {
                    boolean rtl = layout.getLayoutDirection() == 1;
                    // The navigation offset is v scaled by navigationRatio and is applied through
                    // z before the content split is computed.
                    float navigationOffset = layout.v * state.navigationRatio;
                    layout.z(navigationOffset);
                    float overall = state.contentRatio;
                    float secondaryWidth = layout.w;
                    // total is the combined width times contentRatio; once it reaches w, secondary
                    // is 1 and primary is the excess over v, otherwise primary is 0 and secondary
                    // is total over w; v 300, w 400 and both ratios 1 give total 700 and primary
                    // 1, while contentRatio 0.5 gives total 350, secondary 0.875 and primary 0.
                    float total = (navigationOffset + secondaryWidth) * overall;
                    float secondary;
                    float primary;
                    if (total >= secondaryWidth) {
                        primary = (total - secondaryWidth) / layout.v;
                        secondary = 1.0F;
                    } else {
                        secondary = total / secondaryWidth;
                        primary = 0.0F;
                    }
                    RecyclerView view = (miuix.recyclerview.widget.RecyclerView) layout.j.findViewById(2131362486);
                    // Layout of j is suppressed while the switch is running and incomplete, unless
                    // the list found inside j is scrolling.
                    boolean scrolling = view != null && view.S();
                    layout.j.suppressLayout(state.running && primary < 1.0F && !scrolling);
                    float previousPrimary = state.navigationSwitchRatio;
                    // j becomes visible when primary first rises above 0, which also marks the
                    // switch running, and invisible when primary drops back to 0.
                    if (previousPrimary == 0.0F && primary > 0.0F) {
                        layout.j.setVisibility(0);
                        state.running = true;
                    } else if (previousPrimary > 0.0F && primary == 0.0F) {
                        layout.j.setVisibility(4);
                    }
                    // b receives two flags from primary: both false at 0, both true at 1, and true
                    // then false in between.
                    if (primary == 0.0F) {
                        MiuixNavigationLayout.b(layout, false, false);
                    } else if (primary == 1.0F) {
                        MiuixNavigationLayout.b(layout, true, true);
                    } else {
                        MiuixNavigationLayout.b(layout, true, false);
                    }
                    // One translation, v times primary and negated for right-to-left, moves j and
                    // p; k stays at 0 when N_3 is set.
                    float translation = layout.v * primary;
                    if (rtl) {
                        translation = -translation;
                    }
                    layout.j.setTranslationX(translation);
                    layout.k.setTranslationX(layout.N_3 ? 0.0F : translation);
                    layout.p.setTranslationX(translation);
                    // Both ratios are saved, and the next run compares against
                    // navigationSwitchRatio to detect the show and hide transitions above.
                    state.navigationSwitchRatio = primary;
                    state.contentSwitchRatio = secondary;
                    layout.w(secondary > 0.0F, secondary == 1.0F);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout.l.getLayoutParams();
                    ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) layout.r.getLayoutParams();
                    // With P set, l keeps width w and is shifted by (secondary - 1) times w, while
                    // r starts at w times secondary and the divider q at that minus its width
                    // unless q is gone; with w 400 and secondary 0.5, l shifts by -200 and r
                    // starts at 200.
                    if (layout.P) {
                        float offset = (secondary - 1.0F) * layout.w;
                        float offsetX = rtl ? -offset : offset;
                        layout.l.setTranslationX(offsetX);
                        layoutParams.width = layout.w;
                        ViewGroup.MarginLayoutParams dividerParams = (ViewGroup.MarginLayoutParams) layout.q.getLayoutParams();
                        int dividerWidth = layout.q.getVisibility() != 8 ? dividerParams.width : 0;
                        dividerParams.setMarginStart((int) (layout.w * secondary - dividerWidth));
                        layout.q.setLayoutParams(dividerParams);
                        ViewGroup.MarginLayoutParams shiftedParams = (ViewGroup.MarginLayoutParams) layout.r.getLayoutParams();
                        shiftedParams.setMarginStart((int) (layout.w * secondary));
                        layout.r.setLayoutParams(shiftedParams);
                    } else {
                        // Without P, l is untranslated with width -1 and r loses its start margin.
                        layout.l.setTranslationX(0.0F);
                        layoutParams.width = -1;
                        contentParams.setMarginStart(0);
                        layout.r.setLayoutParams(contentParams);
                    }
                    layout.B();
                    View dividerView = layout.e0;
                    if (dividerView != null) {
                        // The divider must carry a FadeViewState under that tag id; it is hidden
                        // when contentViewAfterSwitchRatio is 0, and its alpha is applied now only
                        // when no fade is animating.
                        FadeViewState tag = (FadeViewState) dividerView.getTag(2131362407);
                        int visibility = 0;
                        if (state.contentViewAfterSwitchRatio == 0.0F) {
                            visibility = 8;
                        }
                        tag.visibility = visibility;
                        View tagView = tag.view;
                        tagView.setVisibility(visibility);
                        float alpha = tag.alpha = state.navigationSwitchAlpha;
                        if (!tag.animating) {
                            tagView.setAlpha(alpha);
                        }
                        View divider = layout.e0;
                        float dividerOffset = state.navigationOffset;
                        // The divider is shifted by navigationOffset times 1 minus
                        // contentViewAfterSwitchRatio, reaching no shift at ratio 1.
                        divider.setTranslationX((1.0F - state.contentViewAfterSwitchRatio) * dividerOffset);
                    }
                    // One updater holding the state and direction is applied to both f0 and g0
                    // before a full relayout is requested.
                    NavigationSwitchUpdater updater = new NavigationSwitchUpdater(state, rtl);
                    MiuixNavigationLayout.l(layout.f0, updater);
                    MiuixNavigationLayout.l(layout.g0, updater);
                    layout.requestLayout();
                }
                return;
            }
            case 10:
                ((CarouselLayoutManager) this.payload).s0();
                return;
            case 11:
                // The payload is a CallbackBridge whose delegate must be a BarcodeView.
                BarcodeHelper.refresh((BarcodeView) ((CallbackBridge) this.payload).delegate);
                return;
            case 12: {
                UpdateTarget target = ((UpdateTrigger) this.payload).target;
                // updatePending is cleared before update runs rather than after it.
                target.updatePending = false;
                target.update();
                return;
            }
            case 13:
                ((NavigationBarView) this.payload).requestLayout();
                return;
            case 14:
                ((v_2) this.payload).invalidateOptionsMenu();
                return;
            case 15: {
                androidx.activity.i activityTask = (androidx.activity.i) this.payload;
                Runnable pending = activityTask.b;
                // The stored runnable runs at most once; it is cleared only after running, so if
                // it throws it stays in place.
                if (pending != null) {
                    pending.run();
                    activityTask.b = null;
                }
                return;
            }
            case 16:
                androidx.activity.k_2.a((androidx.activity.k_2) this.payload);
                return;
            case 17:
                createEmojiMetadata();
                return;
            case 18: {
                E_2 owner = (E_2) this.payload;
                Checks.checkNotNull(owner, "this$0");
                int resumedCount = owner.b;
                u_2 registry = owner.f;
                // A zero resumedCount sets c and dispatches ON_PAUSE; ON_STOP then follows only
                // when a is also 0 and c is set, by this run or an earlier one.
                if (resumedCount == 0) {
                    owner.c = true;
                    registry.d(androidx.lifecycle.m_2.ON_PAUSE);
                }
                if (owner.a == 0 && owner.c) {
                    registry.d(androidx.lifecycle.m_2.ON_STOP);
                    owner.d = true;
                }
                return;
            }
            case 19:
                ((com.google.android.material.timepicker.e_2) this.payload).l();
                return;
            case 20: {
                com.xiaomi.continuity.channel.d manager = (com.xiaomi.continuity.channel.d) this.payload;
                synchronized (manager) {
                    com.xiaomi.continuity.weltara.utils.Log.d("ContinuityChannel.Manager",
                            "binderDied need notify app.size=" + manager.c.size());
                    // Under the manager's lock each runnable is posted to handler b rather than
                    // run here, and the copy-on-write iteration walks a snapshot of c.
                    for (Runnable runnable : (CopyOnWriteArrayList<Runnable>) manager.c) {
                        manager.b.post(runnable);
                    }
                }
                return;
            }
            case 21:
                ((AllPasswordsFragment) this.payload).alphabetIndexer.setVisibility(0);
                return;
            case 22: {
                AnimatedSheetPanel panel = (AnimatedSheetPanel) this.payload;
                panel.anchorView.setOnTouchListener(new SheetTouchListener(1, panel));
                return;
            }
            case 23:
                ((SecurityResultCallback) this.payload).onResult(Collections.emptyMap(), Collections.emptyList(),
                        Collections.emptyList());
                return;
            case 24: {
                StateSettler settler = (StateSettler) this.payload;
                // posted is cleared first; while the drag helper keeps settling, settle repeats
                // with the same target state, and once settling stops, r applies that state only
                // when h is 2.
                settler.posted = false;
                SideSheetBehavior behavior = (SideSheetBehavior) settler.behavior;
                DragHelper dragHelper = behavior.i;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settler.settle(settler.targetState);
                } else if (behavior.h == 2) {
                    behavior.r(settler.targetState);
                }
                return;
            }
            case 25:
                ViewTarget.a((ViewTarget) this.payload);
                return;
            case 26:
                ((miuix.appcompat.internal.app.widget.b_2) this.payload).o();
                return;
            case 27: {
                miuix.appcompat.internal.app.widget.o_2 actionBar = (miuix.appcompat.internal.app.widget.o_2) this.payload;
                actionBar.E(actionBar.h, actionBar.i);
                return;
            }
            case 28: {
                // Same call as case 27, reaching the action bar through the payload's b field.
                miuix.appcompat.internal.app.widget.o_2 actionBar = ((miuix.appcompat.internal.app.widget.l_2) this.payload).b;
                actionBar.E(actionBar.h, actionBar.i);
                return;
            }
            // Every taskId not matched above, negatives included, lands here and expects a
            // ControlPanel payload.
            default:
                ((ControlPanel) this.payload).update(true);
        }
    }
}
