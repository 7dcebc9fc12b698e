/*
 * Handles messages for several unrelated features, choosing the branch by the type code given at
 * construction and casting target to the matching owner type. Type 0 hides an AlphabetIndexer's
 * C_3 text view with a Folme scale animation, type 1 serves a FileLogger, type 2 routes dialog
 * dismissal and button clicks, and type 3 rebinds a preference list. Type 4 handles listener
 * notifications and network changes for an AutofillRequestHandler, type 5 binds an analytics
 * service through a ServiceConnector, and any other type shows a toast. A what value that a branch
 * does not expect is ignored.
 */
package app.ui.callbacks;

import app.async.AnalyticsEventSink;
import app.config.HttpUtil;
import app.cloudrequest.UiUtils;
import app.cloudrequest.UploadHandler;
import app.cloudrequest.UploaderConfig;
import app.feature.AppPrefs;
import app.feature.TaggedHandler;
import app.item.ItemTarget;
import app.item.MultiTarget;
import app.misc.support.AutofillRequestHandler;
import app.misc.support.OneTrackServiceConnection;
import app.misc.support.ServiceConnector;
import app.misc.support.StatusListener;
import app.preference.card.BasePreferenceFragment;
import app.tasks.DispatchTask;
import app.util.log.FileLogger;
import passwords.ProviderUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructStat;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceScreen;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import miuix.animation.Folme;
import miuix.animation.IVisibleStyle;
import miuix.miuixbasewidget.widget.AlphabetIndexer;

public final class MainThreadHandler extends Handler {
    public final int type;
    public Object target;

    /**
     * Used for dialog messages; target is not set here, so it must be given a WeakReference to the
     * dialog before any button message arrives.
     */
    public MainThreadHandler() {
        this.type = 2;
    }

    /**
     * Uses the calling thread's looper, so it must be created on a thread that has one.
     */
    public MainThreadHandler(AlphabetIndexer alphabetIndexer) {
        this.type = 0;
        this.target = alphabetIndexer;
    }

    public MainThreadHandler(Object target, Looper looper, int i) {
        super(looper);
        this.type = i;
        this.target = target;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (this.type) {
            case 0:
                if (msg.what == 1) {
                    AlphabetIndexer alphabetIndexer = (AlphabetIndexer) this.target;
                    TextView textView = alphabetIndexer.C_3;
                    if (textView != null) {
                        // The shown scale is 1 and the hidden scale 0, so the text view shrinks
                        // away when hidden; the indexer's y is passed to hide().
                        Folme.useAt(textView).visible().setFlags(1L).setScale(1.0f, IVisibleStyle.VisibleType.SHOW).setScale(0.0f, IVisibleStyle.VisibleType.HIDE).hide(alphabetIndexer.y);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // what 0 writes one log record carried in the message bundle; what 1 checks
                // whether the open log file still exists.
                switch (msg.what) {
                    case 0:
                        Bundle data = msg.getData();
                        Serializable serializable = data.getSerializable("date");
                        // A record is written only if the bundle carries a Date under date;
                        // otherwise the message is dropped.
                        if (serializable instanceof Date) {
                            ((FileLogger) this.target).write(data.getInt("level"), data.getString("tag"), data.getString("message"), (Date) serializable);
                            return;
                        }
                        return;
                    case 1:
                        FileLogger fileLogger = (FileLogger) this.target;
                        // Runs under the logger's monitor, the same lock its synchronized methods
                        // use.
                        synchronized (fileLogger) {
                            FileOutputStream stream = fileLogger.stream;
                            if (stream == null) {
                                return;
                            }
                            FileDescriptor fileDescriptor = null;
                            StructStat structStat = null;
                            try {
                                fileDescriptor = stream.getFD();
                            } catch (IOException e) {
                            }
                            if (fileDescriptor == null) {
                                return;
                            }
                            int errno = 0;
                            try {
                                structStat = Os.fstat(fileDescriptor);
                            } catch (ErrnoException e2) {
                                errno = e2.errno;
                            }
                            // The log file counts as unlinked when fstat reports no remaining
                            // links or fails with ENOENT; any other fstat failure, or a missing
                            // descriptor, leaves the logger as it is.
                            boolean z = structStat != null && structStat.st_nlink <= 0;
                            if (errno == OsConstants.ENOENT) {
                                z = true;
                            }
                            if (z) {
                                if (fileLogger.debug != null) {
                                    // Priority 5 is Log.WARN; the warning is printed only when the
                                    // logger's debug field is set.
                                    Log.println(5, FileLogger.class.getName(), "File unlinked. ");
                                }
                                fileLogger.release();
                                return;
                            }
                            return;
                        }
                    default:
                        return;
                }
            case 2:
                switch (msg.what) {
                    case 1:
                        ((DialogInterface) msg.obj).dismiss();
                        return;
                    // These are the DialogInterface button codes (-1 positive, -2 negative, -3
                    // neutral); the listener gets the dialog from the weak reference, which
                    // returns null once the dialog has been collected.
                    case -3:
                    case -2:
                    case -1:
                        ((DialogInterface.OnClickListener) msg.obj).onClick((DialogInterface) ((WeakReference) this.target).get(), msg.what);
                        return;
                    default:
                        return;
                }
            case 3:
                if (msg.what == 1) {
                    BasePreferenceFragment prefsHost = (BasePreferenceFragment) this.target;
                    PreferenceScreen root = prefsHost.e0.g;
                    // Nothing happens until the screen reached through e0.g exists; then the list
                    // gets a fresh adapter built from it before q() is called on it.
                    if (root != null) {
                        prefsHost.list.setAdapter(prefsHost.createAdapter(root));
                        root.q();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                if (msg != null) {
                    if (msg.what == 100 || msg.what == 101) {
                        try {
                            // Both 100 and 101 call onFinished on each listener; the copy-on-write
                            // list lets the loop run while listeners are added or removed
                            // elsewhere.
                            for (StatusListener next : (CopyOnWriteArrayList<StatusListener>) ((AutofillRequestHandler) this.target).listeners) {
                                if (msg.what == 100) {
                                    next.onFinished();
                                } else if (msg.what == 101) {
                                    next.onFinished();
                                }
                            }
                        } catch (Exception e3) {
                            AppPrefs.logError("BroadcastManager", "screenReceiver exception: ", e3);
                        }
                    }
                    if (msg.what == 10) {
                        // While the flag is false, a network message only sets it true at the end
                        // and its change is not acted on; later messages update HttpUtil.enabled
                        // and, when connected, restart the uploads.
                        if (((AtomicBoolean) ((AutofillRequestHandler) this.target).flag).get()) {
                            try {
                                Intent intent = (Intent) msg.obj;
                                boolean z2 = UiUtils.isNetworkConnected();
                                // The static HttpUtil.enabled is overwritten with the current
                                // connection state whether or not the network is up.
                                HttpUtil.enabled = z2;
                                AppPrefs.logInfo("BroadcastManager", "Only one of allowed NetworkInfo :false ,network status changed, isNetworkConnected: " + HttpUtil.enabled);
                                if (z2) {
                                    if (((AutofillRequestHandler) this.target).enabled) {
                                        MultiTarget adMonitorUploader = MultiTarget.getAdMonitorUploader();
                                        if (HttpUtil.enabled) {
                                            ItemTarget itemTarget = (ItemTarget) adMonitorUploader.target;
                                            if (itemTarget != null) {
                                                // Reschedules the item target with a 1000 ms
                                                // argument, and only when the handler's enabled
                                                // field is set.
                                                itemTarget.schedule(1000L);
                                            }
                                        } else {
                                            adMonitorUploader.getClass();
                                        }
                                    }
                                    if (((AutofillRequestHandler) this.target).active) {
                                        AnalyticsEventSink analyticsEventSink = UploaderConfig.uploaderConfig;
                                        boolean z3 = HttpUtil.enabled;
                                        UploadHandler uploadHandler = (UploadHandler) analyticsEventSink.worker;
                                        if (uploadHandler != null) {
                                            // Passes the current HttpUtil.enabled value to the
                                            // upload handler through a DispatchTask with code 2.
                                            UiUtils.postBroadcast(new DispatchTask(2, uploadHandler, z3));
                                        } else {
                                            AppPrefs.logWarning("UploaderEngine", "*** impossible, upload timer should not be null");
                                        }
                                    }
                                }
                            } catch (Throwable th2) {
                                ProviderUtils.reportThrowable(th2, new StringBuilder("MESSAGE_BROADCAST_NET_RECEIVER throwable:"), "BroadcastManager");
                            }
                        }
                        ((AtomicBoolean) ((AutofillRequestHandler) this.target).flag).set(true);
                    }
                }
                return;
            case 5:
                // Handler's own handleMessage does nothing, so only the what codes below have an
                // effect.
                super.handleMessage(msg);
                int i = msg.what;
                if (i == 1) {
                    ((ServiceConnector) this.target).connect();
                    return;
                } else if (i == 2) {
                    ServiceConnector serviceConnector = (ServiceConnector) this.target;
                    // A bind is tried only when none is in progress, none has succeeded and no
                    // analytics object exists; otherwise the state is only logged.
                    if (serviceConnector.connecting.get() || serviceConnector.bindSuccess.get() || serviceConnector.analytics != null) {
                        AppPrefs.logInfo("ServiceConnectManager", "ensureService mConnecting: " + serviceConnector.connecting.get() + " mIsBindSuccess:" + serviceConnector.bindSuccess.get() + " mAnalytics: " + (serviceConnector.analytics != null ? 1 : 0));
                        return;
                    }
                    AtomicBoolean atomicBoolean = serviceConnector.bindSuccess;
                    OneTrackServiceConnection oneTrackServiceConnection = serviceConnector.connection;
                    Context context = serviceConnector.context;
                    AtomicBoolean atomicBoolean2 = serviceConnector.connecting;
                    atomicBoolean2.set(true);
                    try {
                        Intent intent2 = new Intent();
                        intent2.setClassName("com.miui.analytics", "com.miui.analytics.onetrack.OneTrackService");
                        // Flag 1 is Context.BIND_AUTO_CREATE; a false result is followed by
                        // unbindService to release the connection.
                        boolean bindService = context.bindService(intent2, oneTrackServiceConnection, 1);
                        if (bindService) {
                            atomicBoolean.set(true);
                        } else {
                            atomicBoolean.set(false);
                            try {
                                context.unbindService(oneTrackServiceConnection);
                            } catch (Throwable th3) {
                                Log.d("ServiceConnectManager", "unbindService e1: " + th3.getMessage());
                            }
                        }
                        // Printing the AtomicBoolean shows its value, which is true at this point.
                        AppPrefs.logInfo("ServiceConnectManager", "bindService:  mConnecting: " + atomicBoolean2 + " bindResult:" + bindService);
                    } catch (Throwable th4) {
                        // On any failure both flags are cleared and the connection is unbound
                        // before the error is reported.
                        try {
                            atomicBoolean.set(false);
                            atomicBoolean2.set(false);
                            context.unbindService(oneTrackServiceConnection);
                        } catch (Throwable th5) {
                            Log.d("ServiceConnectManager", "bindService e1: " + th5.getMessage());
                        }
                        ProviderUtils.reportThrowable(th4, new StringBuilder("bindService e: "), "ServiceConnectManager");
                    }
                    // connecting is cleared on every path, so a later what 2 message can try again
                    // when no bind succeeded.
                    atomicBoolean2.set(false);
                    return;
                } else {
                    return;
                }
            default:
                if (msg.what == 100) {
                    // Shows the hint string from the message data as a long toast, with the
                    // TaggedHandler's owner as the context.
                    String string = msg.getData().getString("hint");
                    TaggedHandler taggedHandler = (TaggedHandler) this.target;
                    Toast.makeText((Context) taggedHandler.owner, string, 1).show();
                    return;
                }
                return;
        }
    }
}
