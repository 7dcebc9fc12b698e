/*
 * Collects several unrelated helpers behind one class whose two untyped fields, primary and
 * secondary, hold different objects depending on how an instance was built. The getInstance
 * singleton keeps an application Context and a scheduled executor; it serves the credential
 * database writes and the two data migrations, which start an export on a content provider and
 * schedule a follow-up task 20 seconds later. Other instances wrap a BitMatrix for line and point
 * geometry, a TotpConfig with a fragment for password fetch results, weak references to an
 * action-mode host and a pending callback for dialogs, or inset and card padding objects. Calling
 * a method on an instance built for a different role fails with a ClassCastException.
 */
package app.credential4;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.cardview.widget.CardView;

import com.miui.passwords.PasswordsApp;
import com.miui.passwords.R;
import com.miui.passwords.info.TotpConfig;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import actionmode.ActionModeHost;
import app.async.AnalyticsEventSink;
import app.async.TaskExecutors;
import backup.BackupTask;
import app.cloudrequest.TaskRunnable;
import app.cloudrequest.UiUtils;
import app.compat.InsetsCompat;
import compat.InsetsListener;
import content.ColorResolver;
import app.credentialtype.FidoRecord;
import app.credentialtype.PasswordRecord;
import app.credentialtype.SyncRecord;
import app.password.detail.PasswordPreprocessor;
import app.autofill3.AddPasswordDialog;
import app.autofill3.AppPickerDialog;
import app.autofill3.BaseDialog;
import app.autofill3.ResultCallback;
import app.autofill3.TotpDialog;
import geometry.Range;
import app.helper.SecureServiceException;
import insets.InsetsHandler;
import insets.InsetsPadding;
import log.Logger;
import app.logging.PasswordsUtils;
import matrix.BitMatrix;
import app.migration.DataMigrationHelper;
import app.migration.TransferChecker;
import miuix.appcompat.app.r_2;
import network.NetworkMonitor;
import network.NetworkUnavailableException;
import result.OperationError;
import result.OperationResult;
import result.QueryResult;
import app.stat.StatTrackerManager;
import app.wifi2.AnalyzerRepository;
import app.wifi2.DataStore;
import app.sync.FeatureSupport;
import app.background.tasks.BackgroundTask;
import app.totp2.CallbackAdapter;
import app.totp2.ResultHandler;
import app.totp2.TotpCaptchaPhoneFragment;
import transfer.TransferException;
import util.ThreadUtils;

public final class CredentialDataManager implements InsetsListener, FetchCallback {
    public static volatile CredentialDataManager backupInstance;
    public static volatile CredentialDataManager instance;
    /**
     * Its type depends on the role the instance was built for, and each method casts it to the one
     * type it expects.
     */
    public Object primary; // Context, BitMatrix, TotpConfig, WeakReference, PasswordsApp, InsetsHandler
    /**
     * Holds the second object of the role, cast per method just like primary; showInstalledAppList
     * may replace it with a weak reference to a pending callback.
     */
    public Object secondary; // ScheduledExecutorService, WeakReference, TotpCaptchaPhoneFragment, InsetsPadding, CardView

    /**
     * Generic role constructor: callers pass the pair of objects the methods they will call
     * expect, for example a TotpConfig with its fragment, or an InsetsHandler with its initial
     * InsetsPadding.
     */
    public CredentialDataManager(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Holds the host only through a WeakReference, so the dialog methods return early once the
     * host has been collected and the manager does not keep it alive.
     */
    public CredentialDataManager(ActionModeHost callback) {
        this.primary = new WeakReference<>(callback);
    }

    /**
     * Double-checked locking on the volatile field: the first caller builds the instance under the
     * class lock, and later callers read it without locking. It keeps the application context
     * rather than the caller's context, plus the shared scheduled pool that the migration methods
     * use for their delayed tasks.
     */
    public static CredentialDataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CredentialDataManager.class) {
                if (instance == null) {
                    CredentialDataManager manager = new CredentialDataManager();
                    manager.secondary = TaskExecutors.getInstance().scheduledPool;
                    manager.primary = context.getApplicationContext();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * Moves the point one unit further away from (min_x, min_y) on each axis, and pushes it to the
     * larger side on a tie; for example, (5,5) with min (10,2) becomes (4,6), and x equal to min_x
     * gains 1.
     */
    public static Range stepAwayFromPoint(Range qrcodePosition, float min_x, float min_y) {
        return new Range(qrcodePosition.x < min_x ? qrcodePosition.x - 1.0f : qrcodePosition.x + 1.0f, qrcodePosition.y < min_y ? qrcodePosition.y - 1.0f : qrcodePosition.y + 1.0f);
    }

    /**
     * Returns the point one (step + 1)th of the way toward toPoint; for example, from (0,0) to
     * (10,20) with step 4 the deltas are divided by 5, giving (2,4).
     */
    public static Range interpolatePoint(Range qrcodePosition, Range toPoint, int step) {
        return new Range(qrcodePosition.x + ((toPoint.x - qrcodePosition.x) / ((float) (step + 1))), qrcodePosition.y + ((toPoint.y - qrcodePosition.y) / ((float) (step + 1))));
    }

    /**
     * Returns true only when the exporter provider is available, the local record does not mark
     * the migration as completed, and the transfer-state check reports false. An unavailable
     * provider throws code 1501 instead of returning false, so callers can tell the two cases
     * apart.
     */
    public static boolean needsBrowserMigration(Context context) throws TransferException {
        int transferState = TransferChecker.DEFAULT_STATE;
        boolean isMigrationCompleted = DataMigrationHelper.isMigrationCompleted(context, "com.android.browser");
        boolean isProviderValid = TransferChecker.isProviderAvailable(context, "com.android.browser", "com.miui.webview.exporter.provider");
        PasswordsUtils.logDebug("DATA_TRANSFERDataMigrationExecutorService", "get migrate data = com.android.browser need migration = " + !isMigrationCompleted + " , provider valid = " + isProviderValid);
        if (isProviderValid) {
            return !isMigrationCompleted && !TransferChecker.checkTransferState(context, "com.android.browser", "com.miui.webview.exporter.provider");
        }
        throw new TransferException(1501, null, "check browser provider error!");
    }

    /**
     * Same decision as needsBrowserMigration, applied to the key-bag package and its exporter
     * provider; it also throws code 1501 when the provider is unavailable.
     */
    public static boolean needsKeyBagMigration(Context context) throws TransferException {
        int transferState = TransferChecker.DEFAULT_STATE;
        boolean isMigrationCompleted = DataMigrationHelper.isMigrationCompleted(context, "com.miui.contentcatcher");
        boolean isProviderValid = TransferChecker.isProviderAvailable(context, "com.miui.contentcatcher", "com.miui.contentcatcher.exporter.provider");
        PasswordsUtils.logDebug("DATA_TRANSFERDataMigrationExecutorService", "start to migrate data = com.miui.contentcatcher need migration = " + !isMigrationCompleted + " , provider valid = " + isProviderValid);
        if (isProviderValid) {
            return !isMigrationCompleted && !TransferChecker.checkTransferState(context, "com.miui.contentcatcher", "com.miui.contentcatcher.exporter.provider");
        }
        throw new TransferException(1501, null, "check key bag provider error!");
    }

    // Walks the line between both points (Bresenham) and counts color changes in the matrix
    public int countColorTransitions(Range range, Range range2) {
        // Coordinates are truncated to ints, so fractional points from interpolatePoint are
        // sampled at their lower-left cell.
        int fromX = (int) range.x;
        int fromY = (int) range.y;
        int toX = (int) range2.x;
        int toY = (int) range2.y;
        int absDy = Math.abs(toY - fromY);
        int absDx = Math.abs(toX - fromX);
        int transitions = 0;
        int xStep = 1;
        boolean steep;
        // A line that rises faster than it runs is walked along y by swapping the axes, so the
        // loop below always advances one cell on its major axis per step.
        if (absDy > absDx) {
            steep = true;
        } else {
            steep = false;
        }
        if (steep) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            int temp2 = toX;
            toX = toY;
            toY = temp2;
        }
        int deltaX = Math.abs(toX - fromX);
        int deltaY = Math.abs(toY - fromY);
        // Starts the error at minus half the major span, so y moves in the middle of each run; for
        // (0,0) to (3,1), deltaX is 3, error begins at -1, and y steps once, at x = 1.
        int error = -deltaX / 2;
        int yStep = fromY < toY ? 1 : -1;
        if (fromX >= toX) {
            xStep = -1;
        }
        // Un-swaps the start point so the first colour is read at the real start cell, not at its
        // transposed position.
        int startX = steep ? fromY : fromX;
        int startY = steep ? fromX : fromY;
        BitMatrix bitMatrix = (BitMatrix) this.primary;
        boolean inBlack = bitMatrix.get(startX, startY);
        // Samples from the start up to, but not including, the end cell on the major axis; the end
        // point's colour is never counted.
        for (; fromX != toX; fromX += xStep) {
            boolean isBlack = bitMatrix.get(steep ? fromY : fromX, steep ? fromX : fromY);
            if (isBlack != inBlack) {
                transitions++;
                inBlack = isBlack;
            }
            error += deltaY;
            if (error > 0) {
                // Once y has already reached the target row, a further step would overshoot, so
                // the walk stops with the count so far.
                if (fromY == toY) {
                    return transitions;
                }
                fromY += yStep;
                error -= deltaX;
            }
        }
        return transitions;
    }

    /**
     * The isPing flag must agree with the record: when false, both password and IV must be empty,
     * and when true, both must be present. A mismatch returns false without touching the database.
     */
    public boolean updatePasswordField(PasswordRecord passwordRecord, boolean isPing) {
        QueryResult queryResultUpdateRecord;
        if (!isPing && (!TextUtils.isEmpty(passwordRecord.password) || !TextUtils.isEmpty(passwordRecord.stringIv))) {
            PasswordsUtils.logError("CredentialDataManager", "updatePasswordFieldWithResult --> params is false but password is exist!");
            queryResultUpdateRecord = OperationResult.failure("params is false but password is exist!");
        } else if (isPing && (TextUtils.isEmpty(passwordRecord.password) || TextUtils.isEmpty(passwordRecord.stringIv))) {
            PasswordsUtils.logError("CredentialDataManager", "updatePasswordFieldWithResult --> params is true but password is empty!");
            queryResultUpdateRecord = OperationResult.failure("params is true but password is empty!");
        } else {
            // Local status 1 and a fresh modification time are written on every accepted update.
            passwordRecord.setLocalStatus(1);
            passwordRecord.setModificationTime(System.currentTimeMillis());
            // With a password present, the factor hash, privacy strength and leak count are reset
            // to -1, and after a successful write a background task of type 19 is queued for this
            // record.
            if (isPing) {
                passwordRecord.setFactorHash("-1");
                passwordRecord.setPrivacyStrength(-1);
                passwordRecord.setLeakedTimes(-1L);
            }
            Context context = (Context) this.primary;
            queryResultUpdateRecord = AnalyzerRepository.getInstance(context).updateRecord(passwordRecord, passwordRecord.accountUuid);
            boolean success = queryResultUpdateRecord.success;
            PasswordsUtils.logDebug("CredentialDataManager", "updatePasswordFieldWithResult --> update item = " + success + " , " + queryResultUpdateRecord.describe());
            if (success) {
                if (isPing) {
                    TaskExecutors.getInstance().execute(new BackgroundTask(this, 19, passwordRecord));
                }
                // On success the shared loader reloads from the database, so lists reflect the
                // change.
                PasswordDataLoader.instance.refresh(context, null, 0);
            }
        }
        return queryResultUpdateRecord.success;
    }

    @Override // FetchCallback
    public void onPasswordsReceived(List passwordRecordDataMap) {
        // Requires an instance built with a TotpConfig in primary and the fragment in secondary.
        Log.d("TotpCaptchaPhoneFragment_Log", "handleInputOrScanResult: onPwdDataReadyByType, passwordRecordDataMap size = " + passwordRecordDataMap.size() + ", mTotpResultCallback = " + ((TotpCaptchaPhoneFragment) this.secondary).totpQueryTask + ", totpConfig = " + ((TotpConfig) this.primary));
        TotpCaptchaPhoneFragment fragment = (TotpCaptchaPhoneFragment) this.secondary;
        // A null query task means the result was already handled or cancelled; clearing it right
        // after makes any repeated delivery of the same fetch a no-op.
        if (fragment.totpQueryTask == null) {
            return;
        }
        fragment.totpQueryTask = null;
        if (UiUtils.isFragmentUnavailable(fragment)) {
            return;
        }
        ArrayList arrayListFilterInvalidPasswords = TotpCaptchaPhoneFragment.filterInvalidPasswords(passwordRecordDataMap);
        // With no usable password left, the keyboard is hidden and the add-password dialog opens
        // with the scanned TOTP config, and an expose event is recorded with the entry type, or a
        // fallback when it is empty.
        if (arrayListFilterInvalidPasswords.isEmpty()) {
            ColorResolver.getService(PasswordsApp.appContext, InputMethodManager.class).hideSoftInputFromWindow(((TotpCaptchaPhoneFragment) this.secondary).activity.getWindow().getDecorView().getWindowToken(), 0);
            TotpCaptchaPhoneFragment emptyFragment = (TotpCaptchaPhoneFragment) this.secondary;
            emptyFragment.passwordLoader.showAddPasswordDialog(emptyFragment.activity, (TotpConfig) this.primary, new ResultHandler(0, emptyFragment));
            StatTrackerManager statTrackerManager = StatTrackerManager.getInstance();
            AnalyticsEventSink tracker = (AnalyticsEventSink) statTrackerManager.tracker;
            String entryType = (String) statTrackerManager.entryType;
            Logger.debug("recordExpose = %s", "TotpCaptchaPhoneFragment_Log");
            HashMap map = new HashMap<>();
            map.put("source", "totp_captcha_page");
            map.put("name", "TotpCaptchaPhoneFragment_Log");
            map.put("entryType", TextUtils.isEmpty(entryType) ? "unknown_entry_type" : entryType);
            tracker.trackEvent("expose", "1930.8.0.1.47156", map);
            return;
        }
        TotpCaptchaPhoneFragment listFragment = (TotpCaptchaPhoneFragment) this.secondary;
        TotpConfig totpConfig = (TotpConfig) this.primary;
        ResultHandler resultHandler = new ResultHandler(0, listFragment);
        r_2 activity = listFragment.activity;
        CredentialDataManager passwordLoader = listFragment.passwordLoader;
        TotpDialog totpDialog = new TotpDialog(activity);
        totpDialog.dataSource = passwordLoader;
        totpDialog.totpConfig = totpConfig;
        // The dialog gets its own copy of the filtered list.
        totpDialog.records = new ArrayList(arrayListFilterInvalidPasswords);
        totpDialog.isCanceled = true;
        // If the host already shows this dialog, nothing further happens, so a second result
        // cannot stack a duplicate drawer.
        if (listFragment.host.isShowing(totpDialog)) {
            Log.d("TotpCaptchaPhoneFragment_Log", "TotpPasswordListDrawerDialog is showing");
            return;
        }
        ColorResolver.getService(PasswordsApp.appContext, InputMethodManager.class).hideSoftInputFromWindow(listFragment.activity.getWindow().getDecorView().getWindowToken(), 0);
        totpDialog.setResultCallback(new CallbackAdapter(listFragment, resultHandler, totpDialog, 0));
        Log.d("TotpCaptchaPhoneFragment_Log", "show TotpPasswordListDrawerDialog!");
        listFragment.host.show(totpDialog);
    }

    /**
     * Needs the PasswordsApp in primary. The network monitor singleton is created lazily under its
     * class lock, and a missing or disconnected active network becomes a SecureServiceException.
     */
    public void checkNetworkAvailable(PasswordPreprocessor secToken) throws SecureServiceException {
        try {
            PasswordsApp app = (PasswordsApp) this.primary;
            NetworkMonitor monitor;
            synchronized (NetworkMonitor.class) {
                if (NetworkMonitor.instance == null) {
                    NetworkMonitor.instance = new NetworkMonitor(app);
                }
                monitor = NetworkMonitor.instance;
            }
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) monitor.connectivityManager).getActiveNetworkInfo();
            if (!(activeNetworkInfo != null && activeNetworkInfo.isConnected())) {
                throw new NetworkUnavailableException();
            }
        } catch (NetworkUnavailableException e) {
            throw new SecureServiceException("network not available: ConnectionAwareNetwork{mFreeNetworkOnly=false}");
        }
    }

    /**
     * Both fields must hold WeakReference objects or null; each one is cleared and set to null
     * only when it is present.
     */
    public void clearReferences() {
        Reference reference = (WeakReference) this.primary;
        if (reference != null) {
            reference.clear();
            this.primary = null;
        }
        Reference reference2 = (WeakReference) this.secondary;
        if (reference2 != null) {
            reference2.clear();
            this.secondary = null;
        }
    }

    /**
     * Writes a stub record carrying only the UUID, local status 2 and the time, so the matching
     * passkey row is updated in place rather than removed.
     */
    public boolean deletePasskeyField(String detailUuid) {
        FidoRecord passkeyRecord = new FidoRecord();
        passkeyRecord.setAccountUuid(detailUuid);
        passkeyRecord.setLocalStatus(2L);
        passkeyRecord.setModificationTime(System.currentTimeMillis());
        AnalyzerRepository analysisRepo = AnalyzerRepository.getInstance((Context) this.primary);
        QueryResult updateOperationResult = analysisRepo.updateRecord(passkeyRecord, detailUuid);
        boolean result = updateOperationResult.success;
        PasswordsUtils.logDebug("CredentialDataManager", "deletePasskeyFieldInDetail --> update item = " + result + " , " + updateOperationResult.describe());
        return result;
    }

    /**
     * Like deletePasskeyField for passwords, but it also nulls the TOTP algorithm, issuer and
     * secret and resets the digit count to 6 in the same update.
     */
    public boolean deletePasswordField(String detailUuid) {
        PasswordRecord record = new PasswordRecord();
        record.setAccountUuid(detailUuid);
        record.setTotpAlgorithm(null);
        record.setTotpIssuer(null);
        record.setTotpSecret(null);
        record.setTotpDigits(6);
        record.setLocalStatus(2);
        record.setModificationTime(System.currentTimeMillis());
        AnalyzerRepository analysisRepo = AnalyzerRepository.getInstance((Context) this.primary);
        QueryResult updateOperationResult = analysisRepo.updateRecord(record, record.accountUuid);
        boolean result = updateOperationResult.success;
        PasswordsUtils.logDebug("CredentialDataManager", "deletePasswordFieldInDetail --> update item = " + result + " , " + updateOperationResult.describe());
        return result;
    }

    /**
     * Sets the creation, modification and last-used times, local status 0, and -1 for the
     * strength, leak count and factor hash before the write.
     */
    public boolean insertNewPassword(PasswordRecord passwordRecord) {
        passwordRecord.setCreationTime(System.currentTimeMillis());
        passwordRecord.setModificationTime(System.currentTimeMillis());
        passwordRecord.setLastUsedTime(System.currentTimeMillis());
        passwordRecord.setLocalStatus(0);
        passwordRecord.setPrivacyStrength(-1);
        passwordRecord.setLeakedTimes(-1L);
        passwordRecord.setFactorHash("-1");
        AnalyzerRepository analysisRepo = AnalyzerRepository.getInstance((Context) this.primary);
        List records = Collections.singletonList(passwordRecord);
        QueryResult insertOperationResult;
        // The list is built from a single record, so the grouped path below normally runs; the
        // empty branch wraps the error result in the same OperationResult shape.
        if (records.isEmpty()) {
            QueryResult emptyResult = QueryResult.error("insert data size empty!");
            Integer emptyCount = (Integer) emptyResult.data;
            List emptyErrors = (List) emptyResult.errors;
            boolean emptySuccess = emptyResult.success;
            insertOperationResult = new OperationResult(emptySuccess, emptyCount, emptyErrors);
        } else {
            // Group the records by type so each group goes to its registered adapter
            HashMap recordsByType = new HashMap<>();
            // Records are grouped by data category, and each group is sent in one call to the
            // DataStore that the repository has registered for that category.
            for (SyncRecord record : (List<SyncRecord>) records) {
                ((List) recordsByType.computeIfAbsent(record.getDataCategory(), key -> new ArrayList<>())).add(record);
            }
            ArrayList errors = new ArrayList<>();
            boolean allSucceeded = true;
            int insertedCount = 0;
            for (Map.Entry entry : (Set<Map.Entry>) recordsByType.entrySet()) {
                DataStore adapter = (DataStore) ((HashMap) analysisRepo.adapters).get(entry.getKey());
                // A category with no registered store adds one error per record and marks the
                // whole result failed, while other groups still insert.
                if (adapter == null) {
                    for (SyncRecord record : (List<SyncRecord>) entry.getValue()) {
                        String message = "No adapter registered for type: " + entry.getKey();
                        errors.add(new OperationError(record, message));
                        allSucceeded = false;
                    }
                    continue;
                }
                QueryResult adapterResult = adapter.insert((List) entry.getValue());
                if (adapterResult.success) {
                    // Counts from successful groups are summed; for example, a single record
                    // accepted by its store adds 1, and failed groups copy their per-record errors
                    // into the combined list.
                    insertedCount = ((Integer) adapterResult.data).intValue() + insertedCount;
                    continue;
                }
                for (OperationError operationError : (List<OperationError>) adapterResult.errors) {
                    SyncRecord failedRecord = operationError.record;
                    String message = operationError.message;
                    errors.add(new OperationError(failedRecord, message));
                    allSucceeded = false;
                }
            }
            Integer count = insertedCount;
            insertOperationResult = new OperationResult(allSucceeded, count, errors);
        }
        boolean result = insertOperationResult.success;
        PasswordsUtils.logDebug("CredentialDataManager", "insertNewPassword --> insert db item = " + result + " , " + insertOperationResult.describe());
        // A background task of type 19 is queued for the record only when every group succeeded.
        if (result) {
            TaskExecutors.getInstance().execute(new BackgroundTask(this, 19, passwordRecord));
        }
        return result;
    }

    /**
     * Accepts x in [0, width) but y only in (0, height); for example, with a width of 21, x = 20.5
     * is inside and x = 21 is not.
     */
    public boolean isPointInBounds(Range point) {
        float pointX = point.x;
        if (pointX >= 0.0f) {
            BitMatrix bitMatrix = (BitMatrix) this.primary;
            if (pointX < bitMatrix.width) {
                float pointY = point.y;
                return pointY > 0.0f && pointY < bitMatrix.height;
            }
        }
        return false;
    }

    /**
     * Expected to run when the installed-app list has finished loading.
     */
    public void refreshAppList(r_2 activity, ArrayList arrayList) {
        ActionModeHost actionModeHost = (ActionModeHost) ((WeakReference) this.primary).get();
        if (actionModeHost == null) {
            return;
        }
        // While the action mode is active (the loading subtitle case), it is finished and the
        // picker is opened with the callback that showInstalledAppList saved earlier; nothing
        // opens if that callback has been collected.
        if (actionModeHost.isActive()) {
            actionModeHost.finish2();
            ResultCallback resultCallback = (ResultCallback) ((WeakReference) this.secondary).get();
            if (resultCallback != null) {
                showInstalledAppList(activity, resultCallback);
                return;
            }
            return;
        }
        ActionModeHost actionModeHost2 = (ActionModeHost) ((WeakReference) this.primary).get();
        AppPickerDialog appPickerDialog = null;
        if (actionModeHost2 != null) {
            BaseDialog callback = actionModeHost2.getCallback();
            if (callback != null && callback instanceof AppPickerDialog) {
                appPickerDialog = (AppPickerDialog) callback;
            }
        }
        // Otherwise, an open picker dialog has its app list replaced in place and its adapter
        // refreshed, rather than a new dialog being created.
        if (appPickerDialog != null) {
            ArrayList arrayList2 = appPickerDialog.apps;
            arrayList2.clear();
            arrayList2.addAll(arrayList);
            appPickerDialog.adapter.updateData(arrayList2);
        }
    }

    /**
     * Must run on the main thread. If the app list is not loaded yet, it shows a loading subtitle
     * and keeps the callback weakly in secondary, so refreshAppList can resume once data arrives.
     */
    public void showInstalledAppList(r_2 activity, ResultCallback resultCallback) {
        ActionModeHost actionModeHost = (ActionModeHost) ((WeakReference) this.primary).get();
        if (actionModeHost == null) {
            return;
        }
        ThreadUtils.assertMainThread();
        ArrayList arrayList = FeatureSupport.installedApps;
        if (arrayList == null) {
            actionModeHost.setSubtitle(activity.getString(R.string.passwords_internal_loading));
            this.secondary = new WeakReference<>(resultCallback);
        } else {
            BaseDialog appPickerDialog = new AppPickerDialog(activity, arrayList);
            // If the host already contains a picker, it returns without replacing it.
            if (actionModeHost.containsCallback(appPickerDialog)) {
                PasswordsUtils.logDebug("AddPasswordManager_Log", "InstalledAppListDrawerDialog is showing");
                return;
            }
            // Mode 1 of the adapter ties the dialog's result to this callback and host.
            appPickerDialog.setResultCallback(new CallbackAdapter(resultCallback, actionModeHost, appPickerDialog, 1));
            PasswordsUtils.logDebug("AddPasswordManager_Log", "show InstalledAppListDrawerDialog!");
            actionModeHost.setCallback(appPickerDialog);
        }
    }

    /**
     * The dialog gets this manager as its database helper and is skipped if the host already holds
     * one; adapter mode 2 routes its result to the callback.
     */
    public void showAddPasswordDialog(r_2 activity, TotpConfig totpConfig, ResultCallback resultCallback) {
        ActionModeHost actionMode = (ActionModeHost) ((WeakReference) this.primary).get();
        if (actionMode == null) {
            return;
        }
        AddPasswordDialog AppAddPasswordDialog = new AddPasswordDialog(activity);
        AppAddPasswordDialog.totpConfig = totpConfig;
        AppAddPasswordDialog.dbHelper = this;
        if (actionMode.containsCallback(AppAddPasswordDialog)) {
            PasswordsUtils.logDebug("AddPasswordManager_Log", "AppAddPasswordDialog is showing");
        } else {
            AppAddPasswordDialog.setResultCallback(new CallbackAdapter(resultCallback, actionMode, AppAddPasswordDialog, 2));
            actionMode.setCallback(AppAddPasswordDialog);
        }
    }

    /**
     * Looks up passkeys by account UUID and acts on the first match only; it returns false when
     * the query fails or finds nothing.
     */
    public boolean purgePasskeyField(String detailUuid) {
        boolean result = false;
        String[] selectionArgs = {detailUuid};
        QueryResult queryOperationResult = AnalyzerRepository.getInstance((Context) this.primary).queryRecords(FidoRecord.class, "accountUUID = ?", selectionArgs);
        boolean queryDb = queryOperationResult.success;
        String queryStatusMsg = queryOperationResult.describe();
        List passkeyRecords = (List) queryOperationResult.data;
        PasswordsUtils.logDebug("CredentialDataManager", "purgePasskeyField --> query db item = " + queryDb + " , " + queryStatusMsg + " , " + passkeyRecords.size());
        if (queryDb && !passkeyRecords.isEmpty()) {
            FidoRecord fidoRecord = (FidoRecord) passkeyRecords.get(0);
            // A record missing either its cloud status or its server id has its row deleted
            // outright and a task of type 21 is queued; otherwise the row is kept and marked with
            // local status 3.
            if (TextUtils.isEmpty(fidoRecord.cloudStatus) || TextUtils.isEmpty(fidoRecord.serverId)) {
                QueryResult deleteOperationResult = AnalyzerRepository.getInstance((Context) this.primary).deleteRecords(FidoRecord.class, Collections.singletonList(detailUuid));
                result = deleteOperationResult.success;
                PasswordsUtils.logDebug("CredentialDataManager", "purgePasskeyField --> purge db item = " + result + " , " + deleteOperationResult.describe());
                TaskExecutors.getInstance().execute(new TaskRunnable(21, fidoRecord));
            } else {
                FidoRecord passkeyRecord = new FidoRecord();
                passkeyRecord.setAccountUuid(detailUuid);
                passkeyRecord.setLocalStatus(3L);
                passkeyRecord.setModificationTime(System.currentTimeMillis());
                AnalyzerRepository analysisRepo = AnalyzerRepository.getInstance((Context) this.primary);
                QueryResult updateOperationResult = analysisRepo.updateRecord(passkeyRecord, passkeyRecord.accountUuid);
                result = updateOperationResult.success;
                PasswordsUtils.logDebug("CredentialDataManager", "purgePasskeyField --> update db item = " + result + " , " + updateOperationResult.describe());
            }
        }
        return result;
    }

    /**
     * Writes local status 1 with a fresh time to the row matching the UUID, the same status that
     * updatePasswordField uses.
     */
    public boolean restorePasskeyField(String detailUuid) {
        FidoRecord passkeyRecord = new FidoRecord();
        passkeyRecord.setAccountUuid(detailUuid);
        passkeyRecord.setLocalStatus(1L);
        passkeyRecord.setModificationTime(System.currentTimeMillis());
        AnalyzerRepository analysisRepo = AnalyzerRepository.getInstance((Context) this.primary);
        QueryResult updateOperationResult = analysisRepo.updateRecord(passkeyRecord, passkeyRecord.accountUuid);
        boolean result = updateOperationResult.success;
        PasswordsUtils.logDebug("CredentialDataManager", "restorePasskeyField --> restore db item = " + result + " , " + updateOperationResult.describe());
        return result;
    }

    @Override // InsetsListener
    public InsetsCompat onApplyWindowInsets(View v, InsetsCompat insets) {
        // A fresh copy of the initial padding is made on every call, so each insets pass starts
        // from the stored values even if the handler changes the padding it receives.
        InsetsPadding initialPadding = (InsetsPadding) this.secondary;
        InsetsPadding padding = new InsetsPadding();
        padding.left = initialPadding.left;
        padding.top = initialPadding.top;
        padding.right = initialPadding.right;
        padding.bottom = initialPadding.bottom;
        return ((InsetsHandler) this.primary).applyInsets(v, insets, padding);
    }

    /**
     * Requires a CardView in secondary. The raw values are stored first, then each side plus the
     * matching side of the card's rect c is passed on; for example, 8 with a left of 2 gives 10.
     */
    public void setCardPadding(int i, int i2, int i3, int i4) {
        CardView cardView = (CardView) this.secondary;
        cardView.d.set(i, i2, i3, i4);
        Rect rect = cardView.c;
        i = i + rect.left;
        i2 = i2 + rect.top;
        i3 = i3 + rect.right;
        CardView.a(cardView, i, i2, i3, i4 + rect.bottom);
    }

    /**
     * Needs the getInstance instance, since the follow-up is scheduled on its executor.
     */
    public void startBrowserDataMigration(Context context) throws TransferException {
        boolean needsMigration;
        try {
            needsMigration = needsBrowserMigration(context);
        } catch (TransferException e) {
            PasswordsUtils.logExceptionUpload(e, "CredentialDataManager", "startBrowserDataMigration");
            needsMigration = false;
        }
        if (!needsMigration) {
            DataMigrationHelper.setLocalMigrationStatus(3, context, "com.android.browser");
            return;
        }
        boolean isProviderValid = TransferChecker.isProviderAvailable(context, "com.android.browser", "com.miui.webview.exporter.provider");
        boolean isSuccessful = false;
        if (isProviderValid) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("identityVerifyExtras", true);
            ContentResolver contentResolver = context.getContentResolver();
            Uri uriParse = Uri.parse("content://com.miui.webview.exporter.provider");
            Bundle bundleCall = contentResolver.call(uriParse, "startTransferDataMethod", null, bundle);
            // A missing bundle or a bundle without "isStart" throws 1502, unlike a provider that
            // simply reports false, which leaves the status unchanged.
            if (bundleCall == null || !bundleCall.containsKey("isStart")) {
                throw new TransferException(1502, null, "Browser migration start failed: invalid result bundle");
            }
            isSuccessful = bundleCall.getBoolean("isStart");
            PasswordsUtils.logDebug("DATA_TRANSFERDataMigrationExecutorService", "transfer data = com.android.browser , is start = " + isSuccessful);
        } else {
            PasswordsUtils.logWarning("DATA_TRANSFERDataMigrationExecutorService", "checkExporterApp error = com.android.browser , com.miui.webview.exporter.provider");
        }
        // Once the provider reports the transfer started, status 1 is recorded and a backup task
        // of type 3 runs on the scheduled pool 20 seconds later.
        if (isSuccessful) {
            DataMigrationHelper.setLocalMigrationStatus(1, context, "com.android.browser");
            PasswordsUtils.logDebug("CredentialDataManager", "start browser migration , step = IN_PROGRESS ");
            BackupTask backupTask = new BackupTask(context, 3);
            TimeUnit timeUnit = TimeUnit.SECONDS;
            ((ScheduledExecutorService) this.secondary).schedule(backupTask, 20L, timeUnit);
        }
    }

    /**
     * Same flow as startBrowserDataMigration, using the key-bag package and provider and a
     * follow-up task of type 4.
     */
    public void startKeyBagDataMigration(Context context) throws TransferException {
        boolean needsMigration;
        try {
            needsMigration = needsKeyBagMigration(context);
        } catch (TransferException e) {
            PasswordsUtils.logExceptionUpload(e, "CredentialDataManager", "startKeyBagDataMigration");
            needsMigration = false;
        }
        if (!needsMigration) {
            DataMigrationHelper.setLocalMigrationStatus(3, context, "com.miui.contentcatcher");
            return;
        }
        boolean isProviderValid = TransferChecker.isProviderAvailable(context, "com.miui.contentcatcher", "com.miui.contentcatcher.exporter.provider");
        boolean isSuccessful = false;
        if (isProviderValid) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("identityVerifyExtras", true);
            ContentResolver contentResolver = context.getContentResolver();
            Uri uriParse = Uri.parse("content://com.miui.contentcatcher.exporter.provider");
            Bundle bundleCall = contentResolver.call(uriParse, "startTransferDataMethod", null, bundle);
            if (bundleCall == null || !bundleCall.containsKey("isStart")) {
                throw new TransferException(1502, null, "KeyBag migration start failed: invalid result bundle");
            }
            isSuccessful = bundleCall.getBoolean("isStart");
            PasswordsUtils.logDebug("DATA_TRANSFERDataMigrationExecutorService", "transfer data = com.miui.contentcatcher , is start = " + isSuccessful);
        } else {
            PasswordsUtils.logWarning("DATA_TRANSFERDataMigrationExecutorService", "checkExporterApp error = com.miui.contentcatcher , com.miui.contentcatcher.exporter.provider");
        }
        if (isSuccessful) {
            DataMigrationHelper.setLocalMigrationStatus(1, context, "com.miui.contentcatcher");
            PasswordsUtils.logDebug("CredentialDataManager", "start key bag migration , step = IN_PROGRESS ");
            BackupTask backupTask = new BackupTask(context, 4);
            TimeUnit timeUnit = TimeUnit.SECONDS;
            ((ScheduledExecutorService) this.secondary).schedule(backupTask, 20L, timeUnit);
        }
    }

    /**
     * Used by getInstance, which fills both fields right after construction.
     */
    public CredentialDataManager() {}
}
