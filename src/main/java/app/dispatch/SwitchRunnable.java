/*
 * Defers one of eighteen unrelated tasks behind a single Runnable. A kind code from 0 to 16, or
 * any other value for the default branch, picks the branch, and run casts target and argument to
 * the types that branch needs. Branches cover font delivery, continuity connection requests, a
 * queued service binding, a binder call, three rate-limited scheduled jobs, scan results, small UI
 * changes and background credential work. The three JobService branches share one pattern: read a
 * timestamp from the service_prefs store, stop early if the last run is too recent, otherwise do
 * the work and call jobFinished with a reschedule flag.
 */
package app.dispatch;

import app.actionsheet.DialogController;
import app.actionsheet.InsetsPaddingListener;
import app.async.AnalyticsEventSink;
import app.async.SharedState;
import app.asset.MainHandlerFactory;
import app.autofill3.AddPasswordDialog;
import app.barcode.BarcodeResult;
import app.barcode.ResultMetadataType;
import app.binding.ConnectionExecutor;
import app.binding.PendingRequest;
import app.camera.FrameData;
import app.cloudrequest.UiUtils;
import app.compat.MultiModeHandler;
import app.credential4.CredentialDataManager2;
import app.credential4.PasswordSecurityDetector;
import app.drawer.DrawerController;
import host.WrappedHost;
import app.logging.PasswordsUtils;
import app.menu.AnchorHost;
import app.weltara.BinderHolder;
import app.weltara.LogFileFilter;
import app.weltara.WeltaraServiceManager;
import app.passwords.auth.AuthMethod;
import app.popup.AnchorPositioner;
import app.resources.SelectionSettings;
import app.scan.PreviewFrame;
import app.scan.ScanOutcome;
import app.scan.ScanSession;
import app.security.BindingQueue;
import app.security.ContinuityNotifyHolder;
import app.sync.FeatureSupport;
import app.sync.rotation.KeyRotationHolder;
import app.sync.rotation.KeyRotationManager;
import app.tasks.ProfileInstallRunnable;
import app.tasks.ReleaseGuard;
import app.ui.ThemeResolver;
import app.view.ViewRunnable;
import security2.SecurityAnalyzer;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.YuvImage;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.miui.passwords.R;
import com.miui.passwords.credential.service.ContinuityAuthService;
import com.miui.passwords.password.pwd.utils.PurgeStatusSyncJobService;
import com.miui.passwords.password.rotation.KeyRotationCheckJobService;
import com.miui.passwords.utils.SecurityDetectionJobService;
import com.xiaomi.continuity.ServiceName;
import com.xiaomi.continuity.channel.ServerChannelOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import miuix.animation.Folme;
import miuix.animation.IHoverStyle;

/** Runs one of several deferred tasks; kind selects the task, target and argument are its inputs. */
public final class SwitchRunnable implements Runnable {
    public final Object argument;
    public final int kind;
    public final Object target;

    /**
     * Always builds a kind 3 task, which sends the drawer controller's receiver to the given
     * service manager.
     */
    public SwitchRunnable(WeltaraServiceManager manager, MultiModeHandler multiModeHandler, DrawerController drawerController) {
        this.kind = 3;
        this.target = manager;
        this.argument = drawerController;
    }

    /**
     * The target and argument must match the types that the chosen kind casts to in run, or run
     * throws ClassCastException.
     */
    public SwitchRunnable(Object obj, int kind, Object argument) {
        this.kind = kind;
        this.target = obj;
        this.argument = argument;
    }


    @Override
    public final void run() {
        // z is the failure or reschedule flag of cases 4, 5 and the default branch; z2 is the
        // reschedule flag of case 5.
        boolean z = false;
        boolean z2 = true;
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((FontResultCallback) target).onFontRetrieved((Typeface) argument);
                return;
            case 1:
                Context context = ((ContinuityNotifyHolder) target).context;
                context.getClass();
                Intent intent = (Intent) argument;
                String action = intent.getAction();
                Bundle extras = intent.getExtras();
                // Without extras the intent is ignored before its action is even compared.
                if (extras == null) {
                    return;
                } else if (!"com.xiaomi.continuity.action.SERVICE_ONLINE".equals(action) && !"com.xiaomi.continuity.action.SERVICE_OFFLINE".equals(action) && !"com.xiaomi.continuity.action.SERVICE_CHANGED".equals(action) && !"com.xiaomi.continuity.action.DEVICE_CHANGED".equals(action)) {
                    String action2 = "com.xiaomi.continuity.action.TOPIC_ONSUBSCRIBE";
                    if (action2.equals(action)) {
                        return;
                    } else if ("com.xiaomi.continuity.action.REQUEST_CONNECTION".equals(action)) {
                        ServiceName serviceName = (ServiceName) extras.getParcelable("com.xiaomi.continuity.EXTRA_SERVICE_NAME");
                        // A connection request must carry the service name extra; when it is
                        // missing the request is logged and dropped.
                        if (serviceName == null) {
                            Log.e("ContinuityNotifyService", "Request connection: service name is unexpected null");
                            return;
                        }
                        Log.d("ContinuityNotifyService", "connect:" + serviceName.toMergeString());
                        // The name is only logged; the auth service is started with an explicit
                        // intent built on the application context and carrying no extras.
                        Intent intent2 = new Intent();
                        intent2.setClass(context.getApplicationContext(), ContinuityAuthService.class);
                        context.startService(intent2);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 2:
                // Queues a request for a bound service. Once unbinding has started, every new
                // request fails at once. Otherwise the request joins the pending queue and is then
                // drained right away if a service is connected, left waiting if a bind is already
                // under way, or followed by a new bind attempt.
                BindingQueue bindingQueue = (BindingQueue) target;
                bindingQueue.handler.removeCallbacks(bindingQueue.timeoutRunnable);
                boolean z3 = bindingQueue.unbinding;
                PendingRequest pendingRequest = (PendingRequest) argument;
                if (z3) {
                    BindingQueue.fail(pendingRequest, new IllegalStateException("Service is unbinding. Ignoring " + pendingRequest));
                    return;
                }
                boolean offer = bindingQueue.pending.offer(pendingRequest);
                if (!offer) {
                    BindingQueue.fail(pendingRequest, new IllegalStateException("Failed to add to queue: " + pendingRequest));
                    return;
                } else if (bindingQueue.service != null) {
                    bindingQueue.drain();
                    return;
                } else if (bindingQueue.bound) {
                    return;
                } else {
                    BindingQueue connectionWrapper = bindingQueue.connection;
                    ConnectionExecutor connectionExecutor = bindingQueue.executor;
                    Context context2 = bindingQueue.context;
                    Intent intent3 = bindingQueue.intent;
                    // bound is set only when bindService accepts, so after a refused bind the next
                    // request tries to bind again.
                    if (context2.bindService(intent3, 1, connectionExecutor, connectionWrapper)) {
                        bindingQueue.bound = true;
                        return;
                    } else {
                        BindingQueue.fail(pendingRequest, new IllegalStateException("Failed to bind to service " + intent3));
                        return;
                    }
                }
            case 3:
                DrawerController drawerController = (DrawerController) argument;
                WeltaraServiceManager weltaraServiceManager = (WeltaraServiceManager) target;
                // With no service held, one bind attempt is made and the service is read again. If
                // it is still null, the RuntimeException below is caught by the same handler as
                // binder errors, and the receiver gets the failure code.
                IInterface service = weltaraServiceManager.getService();
                try {
                    if (service == null) {
                        weltaraServiceManager.bindService();
                        service = weltaraServiceManager.getService();
                    }
                    if (service != null) {
                        LogFileFilter weltaraInterface = (LogFileFilter) service;
                        Parcel obtain = Parcel.obtain();
                        try {
                            // The interface token has to lead the parcel for the remote side to
                            // accept the call; if writing it throws, the parcel is recycled before
                            // the exception propagates.
                            obtain.writeInterfaceToken("com.xiaomi.continuity.weltara.IWeltaRaService");
                        } catch (Throwable th) {
                            obtain.recycle();
                            throw th;
                        }
                        ResultReceiver resultReceiver = (ResultReceiver) drawerController.receiver;
                        try {
                            // The 1 before the receiver marks a non-null parcelable, as in the
                            // usual AIDL layout. The call passes no reply parcel, so nothing is
                            // read back.
                            obtain.writeInt(1);
                            resultReceiver.writeToParcel(obtain, 0);
                            ((BinderHolder) weltaraInterface).binder.transact(2, obtain, null, 1);
                        } finally {
                            obtain.recycle();
                        }
                        return;
                    }
                    throw new RuntimeException("service is null,bind failed");
                } catch (Exception e) {
                    Log.e("SwitchRunnable", "send receiver to service failed", e);
                    // A non-zero code tells the receiver the query failed, so it can be sent again.
                    ((ResultReceiver) drawerController.receiver).send(-1, null);
                }
                return;
            case 4:
                PurgeStatusSyncJobService purgeStatusSyncJobService = (PurgeStatusSyncJobService) target;
                SharedPreferences sharedPreferences = purgeStatusSyncJobService.getSharedPreferences("service_prefs", 0);
                long j = sharedPreferences.getLong("last_purge_sync_time", 0L);
                long currentTimeMillis = System.currentTimeMillis() - j;
                JobParameters jobParameters = (JobParameters) argument;
                // 86400000 ms is 24 hours, so the purge sync runs at most once a day; an early run
                // finishes without asking for a reschedule.
                if (currentTimeMillis < 86400000L) {
                    PasswordsUtils.logDebug("SYNC_PASSWORDS_PurgeStatusSyncJobService", "sync purged record not allowed!");
                    purgeStatusSyncJobService.jobFinished(jobParameters, false);
                    return;
                }
                try {
                    PasswordsUtils.logDebug("SYNC_PASSWORDS_PurgeStatusSyncJobService", "start sync purged record");
                    // The shared state is marked locked for the reset loop and reset in the
                    // finally block, so it is released whether the loop completes or throws.
                    SharedState.sharedState.markLocked();
                    // Each auth method key in the sink's snapshot has its entry reset; a fresh
                    // snapshot is taken for every lookup.
                    for (AuthMethod authMethod : (Set<AuthMethod>) ((LinkedHashMap) AnalyticsEventSink.snapshot().map).keySet()) {
                        AnalyticsEventSink.snapshot().get(authMethod).onReset();
                    }
                } catch (Exception e2) {
                    PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_PurgeStatusSyncJobService", "sync purged error ", e2);
                    z = true;
                } finally {
                    SharedState.sharedState.reset();
                }
                // The timestamp is saved only after a clean pass; after a failure z is true, so
                // jobFinished asks for a retry and the next run is not blocked by the daily limit.
                if (!z) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putLong("last_purge_sync_time", System.currentTimeMillis());
                    edit.apply();
                }
                purgeStatusSyncJobService.jobFinished(jobParameters, z);
                return;
            case 5:
                KeyRotationCheckJobService keyRotationCheckJobService = (KeyRotationCheckJobService) target;
                SharedPreferences sharedPreferences2 = keyRotationCheckJobService.getSharedPreferences("service_prefs", 0);
                JobParameters jobParameters2 = (JobParameters) argument;
                try {
                    long j2 = sharedPreferences2.getLong("last_check_time", 0L);
                    // 604800000 ms is 7 days, so the rotation check runs at most once a week.
                    if (System.currentTimeMillis() - j2 < 604800000L) {
                        PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyRotationCheckJobService", "check rotation not allowed!");
                        keyRotationCheckJobService.jobFinished(jobParameters2, false);
                        return;
                    }
                    boolean isSupported = app.sync.CredentialSupportHelper.isBrivaTorSupported();
                    StringBuilder sb2 = new StringBuilder("start check rotation task , is support = ");
                    sb2.append(isSupported);
                    PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyRotationCheckJobService", sb2.toString());
                    if (isSupported) {
                        KeyRotationManager keyRotationManager = KeyRotationHolder.instance;
                        Context applicationContext = keyRotationCheckJobService.getApplicationContext();
                        keyRotationManager.getClass();
                        z = KeyRotationManager.rotateKeyIfAllowed(applicationContext);
                    }
                    // Outcome trace: if unsupported, z stays false, so z2 becomes false, the time
                    // is saved and no retry is asked. If the rotation call returns true, z2 is
                    // true, the save is skipped and a retry is asked. If an exception is thrown,
                    // the assignment is skipped and z2 keeps its initial true.
                    z2 = z;
                } catch (Exception e3) {
                    PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_KeyRotationCheckJobService", "check rotation error ", e3);
                }
                // Only a run that asks for no retry records the check time.
                if (!z2) {
                    SharedPreferences.Editor edit2 = sharedPreferences2.edit();
                    edit2.putLong("last_check_time", System.currentTimeMillis());
                    edit2.apply();
                }
                keyRotationCheckJobService.jobFinished(jobParameters2, z2);
                return;
            case 6:
                InsetsPaddingListener insetsPaddingListener = (InsetsPaddingListener) target;
                insetsPaddingListener.getClass();
                WindowInsets rootWindowInsets = ((View) argument).getRootWindowInsets();
                // Root insets are null while the view is not attached to a window, and then
                // nothing is applied.
                if (rootWindowInsets != null) {
                    ((DialogController) insetsPaddingListener.target).applyInsets(rootWindowInsets);
                    return;
                }
                return;
            case 7:
                // The scan session is reached through the host's delegate. Its saveImage flag
                // decides whether a snapshot of the preview is written to disk before the result
                // is returned.
                ScanSession scanSession = (ScanSession) ((WrappedHost) target).delegate;
                boolean z4 = scanSession.saveImage;
                ScanOutcome scanOutcome = (ScanOutcome) argument;
                Activity activity = scanSession.activity;
                String str;
                if (z4) {
                    PreviewFrame previewFrame = scanOutcome.frame;
                    FrameData frameData = previewFrame.data;
                    byte[] finalPreviewData = frameData.bytes;
                    int width = frameData.width;
                    int height = frameData.height;
                    Rect rect = new Rect(0, 0, width, height);
                    FrameData frameData2 = previewFrame.data;
                    // The raw preview bytes are wrapped using the frame's own format and size, and
                    // the full frame rectangle is compressed to JPEG at quality 90.
                    YuvImage yuvImage = new YuvImage(finalPreviewData, previewFrame.format, frameData2.width, frameData2.height, null);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    yuvImage.compressToJpeg(rect, 90, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 2 halves each dimension, so a 1920 by 1080 frame decodes to 960
                    // by 540, a quarter of the pixels.
                    options.inSampleSize = 2;
                    Bitmap decodeByteArray = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
                    int sensorRotation = previewFrame.rotation;
                    // A non-zero rotation such as 90 turns the bitmap by that many degrees; with 0
                    // the decoded bitmap is kept as is.
                    if (sensorRotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(sensorRotation);
                        decodeByteArray = Bitmap.createBitmap(decodeByteArray, 0, 0, decodeByteArray.getWidth(), decodeByteArray.getHeight(), matrix, false);
                    }
                    try {
                        // The image goes to a uniquely named temp file in the activity's cache
                        // directory. If writing fails, the path stays null and the result is still
                        // sent without an image path.
                        File createTempFile = File.createTempFile("barcodeimage", ".jpg", activity.getCacheDir());
                        FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
                        decodeByteArray.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.close();
                        str = createTempFile.getAbsolutePath();
                    } catch (IOException e4) {
                        Log.w("j", "Unable to create temporary file and store bitmap! " + e4);
                        str = null;
                    }
                } else {
                    str = null;
                }
                Intent intent4 = new Intent("com.google.zxing.client.android.SCAN");
                intent4.addFlags(524288);
                BarcodeResult barcodeResult = scanOutcome.result;
                intent4.putExtra("SCAN_RESULT", barcodeResult.text);
                intent4.putExtra("SCAN_RESULT_FORMAT", barcodeResult.format.toString());
                byte[] bArr = barcodeResult.rawBytes;
                // Optional fields are added only when present: raw bytes only when non-empty, and
                // each metadata entry only when the map holds that key.
                if (bArr != null && bArr.length > 0) {
                    intent4.putExtra("SCAN_RESULT_BYTES", bArr);
                }
                Map map = barcodeResult.metadata;
                if (map != null) {
                    ResultMetadataType resultMetadataType = ResultMetadataType.UPC_EAN_EXTENSION;
                    if (map.containsKey(resultMetadataType)) {
                        intent4.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", map.get(resultMetadataType).toString());
                    }
                    Number number = (Number) map.get(ResultMetadataType.ORIENTATION);
                    if (number != null) {
                        intent4.putExtra("SCAN_RESULT_ORIENTATION", number.intValue());
                    }
                    String str2 = (String) map.get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
                    if (str2 != null) {
                        intent4.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", str2);
                    }
                    Iterable iterable = (Iterable) map.get(ResultMetadataType.BYTE_SEGMENTS);
                    if (iterable != null) {
                        int i = 0;
                        // Byte segments become numbered extras counting from 0, so three segments
                        // give the keys ending in _0, _1 and _2.
                        for (Object obj2 : iterable) {
                            intent4.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + i, (byte[]) obj2);
                            i++;
                        }
                    }
                }
                if (str != null) {
                    intent4.putExtra("SCAN_RESULT_IMAGE_PATH", str);
                }
                // The result is set before the session finishes so that it is delivered with the
                // activity's close.
                activity.setResult(-1, intent4);
                scanSession.finish();
                return;
            case 8:
                Runnable runnable = (Runnable) argument;
                ReleaseGuard releaseGuard = (ReleaseGuard) target;
                releaseGuard.getClass();
                // The wrapped runnable runs first and the guard is released in finally, so release
                // happens even when the runnable throws; the exception still propagates.
                try {
                    runnable.run();
                    return;
                } finally {
                    releaseGuard.release();
                }
            case 9:
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) target;
                profileInstallerInitializer.getClass();
                Handler create = MainHandlerFactory.create(Looper.getMainLooper());
                // Math.max(1000, 1) is 1000, so the delay is 5000 ms plus 0 to 999 ms, between
                // 5.000 and 5.999 seconds, on the main looper.
                int max = Math.max(1000, 1);
                Random random = new Random();
                create.postDelayed(new ProfileInstallRunnable((Context) argument, 1), 5000 + random.nextInt(max));
                return;
            case 10:
                ContinuityAuthService continuityAuthService = (ContinuityAuthService) target;
                continuityAuthService.channelManager.d(continuityAuthService.serviceName, (ServerChannelOptions) argument, continuityAuthService, continuityAuthService.getMainExecutor());
                return;
            case 11:
                Context context3 = (Context) argument;
                SecurityAnalyzer securityAnalyzer = (SecurityAnalyzer) target;
                securityAnalyzer.getClass();
                // updateTask is cleared after both a normal return and a caught Exception, so it
                // is null once this run ends unless an Error escapes.
                try {
                    securityAnalyzer.updateAllUnchecked(context3);
                    securityAnalyzer.updateTask = null;
                    return;
                } catch (Exception e5) {
                    PasswordsUtils.logErrorWithThrowable("SecurityAnalyzerHelper", "Error executing scheduled updateAllUncheckedPasswords", e5);
                    securityAnalyzer.updateTask = null;
                    return;
                }
            case 12:
                ((EditText) target).requestFocus();
                View findViewById = ((miuix.appcompat.app.p_2) (DialogInterface) argument).findViewById(R.id.account_parent);
                // The account container must exist in the dialog, since the lookup result is not
                // checked before posting; the follow-up runs 100 ms after the focus request.
                findViewById.postDelayed(new ViewRunnable(findViewById, 1), 100L);
                return;
            case 13:
                AddPasswordDialog addPasswordDialog = (AddPasswordDialog) target;
                // The label field is shaken, and its hint is recolored with a color resolved
                // against the argument.
                UiUtils.shakeHorizontally(addPasswordDialog.labelInput);
                int color = SelectionSettings.resolveColor((miuix.appcompat.app.r_2) argument, 2131099676);
                addPasswordDialog.labelInput.setHintTextColor(color);
                return;
            case 14:
                Drawable drawable = ThemeResolver.resolveAttr((Context) argument, android.R.attr.homeAsUpIndicator);
                AppCompatImageView appCompatImageView = (AppCompatImageView) target;
                appCompatImageView.setImageDrawable(drawable);
                // Hover feedback radius is set on the icon itself, but the floated effect is
                // driven by hover events on its parent, so the parent must be a View.
                Folme.useAt(appCompatImageView).hover().setFeedbackRadius(60.0f);
                Folme.useAt(appCompatImageView).hover().setEffect(IHoverStyle.HoverEffect.FLOATED_WRAPPED).handleHoverOf((View) appCompatImageView.getParent());
                return;
            case 15:
                AnchorPositioner anchorPositioner = (AnchorPositioner) ((AnchorHost) target).positioner;
                View view = anchorPositioner.anchorView;
                // The anchor is updated only while the positioner's current anchor view exists and
                // is attached to a window; otherwise the call does nothing.
                if (view != null && view.isAttachedToWindow()) {
                    anchorPositioner.updateAnchor((View) argument);
                    return;
                }
                return;
            case 16:
                CredentialDataManager2 credentialDataManager2 = (CredentialDataManager2) target;
                credentialDataManager2.getClass();
                // Failures while loading wifi data are logged and swallowed, so whoever posted
                // this task sees no exception.
                try {
                    credentialDataManager2.loadWifiData((androidx.fragment.app.v_2) argument);
                    return;
                } catch (Exception e6) {
                    Log.e("DATA_MANAGERCredentialFetchService", "reloadWifiDataByRefresh failed", e6);
                    return;
                }
            default:
                SecurityDetectionJobService securityDetectionJobService = (SecurityDetectionJobService) target;
                SharedPreferences sharedPreferences3 = securityDetectionJobService.getSharedPreferences("service_prefs", 0);
                long j3 = sharedPreferences3.getLong("last_detection_time", 0L);
                long currentTimeMillis2 = System.currentTimeMillis() - j3;
                // The limit is one day via TimeUnit, the same 86400000 ms as the purge sync.
                long millis = TimeUnit.DAYS.toMillis(1L);
                JobParameters jobParameters3 = (JobParameters) argument;
                if (currentTimeMillis2 < millis) {
                    PasswordsUtils.logDebug("SecurityJobService", "scheduled detection not allowed!");
                    securityDetectionJobService.jobFinished(jobParameters3, false);
                    return;
                }
                try {
                    PasswordsUtils.logDebug("SecurityJobService", "Starting scheduled security detection");
                    Context applicationContext2 = securityDetectionJobService.getApplicationContext();
                    SecurityAnalyzer instance = SecurityAnalyzer.getInstance(applicationContext2);
                    PasswordSecurityDetector instance2 = PasswordSecurityDetector.getInstance(applicationContext2);
                    instance.updateAllUnchecked(applicationContext2);
                    // The detection time is saved right after the unchecked passwords are updated
                    // and before leaks are queried. A failure after this point therefore still
                    // counts as a run for the daily limit, although jobFinished asks for a retry.
                    SharedPreferences.Editor edit3 = sharedPreferences3.edit();
                    edit3.putLong("last_detection_time", System.currentTimeMillis());
                    edit3.apply();
                    // With no leaked passwords, leak detection is skipped and the job ends without
                    // a retry.
                    if (instance.queryLeakedPasswords(applicationContext2).isEmpty()) {
                        PasswordsUtils.logDebug("SecurityJobService", "leaked passwords empty ,return!");
                        securityDetectionJobService.jobFinished(jobParameters3, false);
                        return;
                    }
                    instance2.runLeakDetection();
                } catch (Exception e7) {
                    PasswordsUtils.logErrorWithThrowable("SecurityJobService", "Scheduled detection failed", e7);
                    z = true;
                }
                securityDetectionJobService.jobFinished(jobParameters3, z);
                return;
        }
    }

}
