/*
 * Runs small background jobs for several features, each reading its inputs from the untyped fields
 * argA, argB and argC. The cases cover a cloud migration check, a key bag refresh before
 * shouldMigrate, a callable whose result goes to a Handler, a crash log file writer, event
 * tracking, and a credential save that first checks the signature. Each constructor fixes taskType
 * and fills the fields in its own order, so each case must cast the fields the same way its
 * constructor filled them.
 */
package migrate;

import app.security.SecurityUtils;

import autofill.AutofillDataStore;
import autofill.CredentialVerifier;

import autofill2.AutofillHelper2;
import autofill2.TaggedValue;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.a0_2;

import analytics.MigrationHelper;

import com.miui.passwords.PasswordsApp;

import app.background.tasks.BackgroundTask;
import app.background.tasks.CloudMigration;

import app.misc.support.CrashReporter;
import app.misc.support.StatusListener;

import app.sync.MasterKeyUtils;

import app.feature.AppPrefs;
import app.feature.PasswordDataCenter;
import app.feature.TrackSettings;

import app.event.AppUtils;
import app.event.EventReportBuilder;

import app.helper.ComponentHelper;

import app.track.QueryResult;
import app.onetrack.OneTrackConfig;

import concurrent.ResultCallable;
import concurrent.ResultConsumer;

import credential.SaveCallback;

import passwords.ProviderUtils;

import text.ViewStateUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

// Runs one of several small jobs, chosen by taskType.
public final class TaskRunnable implements Runnable {

    /**
     * Selects the switch case in run. Values 0 to 5 have their own cases, and every other value,
     * such as 6, falls to default.
     */
    public final int taskType;
    public Object argA;
    public Object argB;
    public Object argC;

    /**
     * Type 2 with all arguments null. argA, argB and argC must be set, as a ResultCallable,
     * ResultConsumer and Handler, before run.
     */
    public TaskRunnable() {
        this.taskType = 2;
    }

    /**
     * The order is unusual: the first argument goes to argC, the second to argA and the third to
     * argB. Example: checkMigrateOnStart's (manager, context, account, 0) gives argC = manager,
     * argA = context and argB = account, which matches case 0.
     */
    public TaskRunnable(Object object, Object object2, Object object3, int i) {
        this.taskType = i;
        this.argC = object;
        this.argA = object2;
        this.argB = object3;
    }

    /**
     * Type 6 reaches the default branch of run. argC is only used in its error message.
     */
    public TaskRunnable(TaggedValue taggedValue, SaveCallback callback, String userName) {
        this.taskType = 6;
        this.argA = taggedValue;
        this.argB = callback;
        this.argC = userName;
    }

    public TaskRunnable(Account account, CloudMigration cloudMigration, Context context) {
        this.taskType = 1;
        this.argB = account;
        this.argC = cloudMigration;
        this.argA = context;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:

                // The variable holds the account name, which is passed on as the user id.
                String packageName = ((Account) this.argB).name;
                ((MigrateManager) this.argC).needMigrateCloudData((Context) this.argA, packageName);
                return;
            case 1:

                Account account = (Account) this.argB;
                boolean syncAutomatically = ContentResolver.getSyncAutomatically(account, "miui.autofill");
                CloudMigration cloudMigration = (CloudMigration) this.argC;
                Context context = (Context) this.argA;
                // Key bag availability is refreshed only while sync is on. When sync is off the
                // previously stored value is left as it is.
                if (syncAutomatically) {
                    long keystoreMasterKeyVersion = MasterKeyUtils.getKeystoreMasterKeyVersion(account);
                    // Any master key version above zero counts as available. The flag is stored
                    // per user under a key joined with cloudMigration.userId.
                    boolean saveKeyBagAvailable = keystoreMasterKeyVersion > 0;
                    MigrationHelper.logInfo("saveKeyBagAvailable : " + saveKeyBagAvailable);
                    SecurityUtils.putStoredBoolean(context, SecurityUtils.joinWithUnderscore("keybag_available", cloudMigration.userId), saveKeyBagAvailable);
                }
                // Runs whether or not sync is on.
                cloudMigration.shouldMigrate(context);
                return;
            case 2:
                Object obj = null;
                try {
                    // If call throws, obj stays null and the consumer is still given that null.
                    obj = ((ResultCallable) this.argA).call();
                } catch (Exception unused) {
                }
                BackgroundTask task = new BackgroundTask(2, (ResultConsumer) this.argB, obj, false);
                ((Handler) this.argC).post(task);
                return;
            case 3:
                ArrayList arrayList = (ArrayList) this.argA;
                a0_2 operation = (a0_2) this.argB;
                // The item is removed and its state applied only if it is still in the list.
                // remove takes out only the first equal item.
                if (arrayList.contains(operation)) {
                    arrayList.remove(operation);
                    ViewStateUtils.applyState(operation.c.I_2, operation.a);
                    return;
                }
                return;
            case 4:
                Thread thread = (Thread) this.argA;
                Throwable throwable = (Throwable) this.argB;
                Object[] formatArgs = new Object[6];
                CrashReporter crashReporter = (CrashReporter) this.argC;
                Date date = new Date();
                RandomAccessFile randomAccessFile = null;
                File file = null;
                try {
                    Locale locale = Locale.US;
                    formatArgs[0] = PasswordDataCenter.getLogDir("tombstone");
                    formatArgs[1] = "tombstone";
                    // The name pattern is dir/tombstone_<start value times 1000, zero-padded to 20
                    // digits>_<version>__<package><suffix>. Example: getTime() of 1234 gives
                    // 00000000000001234000.
                    formatArgs[2] = Long.valueOf(crashReporter.startTime.getTime() * 1000);
                    formatArgs[3] = AppPrefs.getAppVersion(AppUtils.appContext);
                    formatArgs[4] = AppUtils.packageName;
                    formatArgs[5] = ".java.xcrash";
                    file = new File(String.format(locale, "%s/%s_%020d_%s__%s%s", formatArgs));
                    // file is assigned before createNewFile. If that call throws, writing is still
                    // attempted on the same path. If an earlier step throws, file stays null and
                    // nothing is written.
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                } catch (Exception e) {
                    AppPrefs.logError("OneTrackExceptionHandler", "JavaCrashHandler createLogFile failed", e);
                }
                String stackTrace = null;
                String report = null;
                try {
                    StringWriter stringWriter = new StringWriter();
                    throwable.printStackTrace(new PrintWriter(stringWriter));
                    stackTrace = stringWriter.toString();
                    // If this step fails, stackTrace or report may stay null. A null report is
                    // skipped, but stackTrace is still passed to getFeatureId.
                    report = crashReporter.buildReport(date, thread, stackTrace);
                } catch (Exception e) {
                    AppPrefs.logError("OneTrackExceptionHandler", "JavaCrashHandler getEmergency failed", e);
                }
                if (file != null) {
                    try {
                        try {
                            // Mode "rws" makes each write reach storage together with the file's
                            // metadata, so a partial log survives if the process dies mid-write.
                            randomAccessFile = new RandomAccessFile(file, "rws");
                            randomAccessFile.write(("backtrace feature id:\n\t" + QueryResult.getFeatureId(stackTrace) + "\n\n").getBytes("UTF-8"));
                            randomAccessFile.write(("error reason:\n\t" + throwable.toString() + "\n\n").getBytes("UTF-8"));
                            if (report != null) {
                                randomAccessFile.write(report.getBytes("UTF-8"));
                            }
                            int maxLength = crashReporter.maxLength;
                            int maxDepth = crashReporter.maxDepth;
                            int maxEntries = crashReporter.maxEntries;
                            // The logcat section is written only when at least one of the three
                            // limits is positive.
                            if (maxLength > 0 || maxEntries > 0 || maxDepth > 0) {
                                randomAccessFile.write(AppPrefs.buildLogcatInfo(maxLength, maxEntries, maxDepth).getBytes("UTF-8"));
                            }
                            if (crashReporter.uploadEnabled) {
                                randomAccessFile.write(AppPrefs.buildExtraInfo().getBytes("UTF-8"));
                            }
                            if (crashReporter.rooted) {
                                randomAccessFile.write("network info:\nNot supported on Android Q (API level 29) and later.\n\n".getBytes("UTF-8"));
                            }
                            randomAccessFile.write(AppPrefs.buildStatusInfo().getBytes("UTF-8"));
                            randomAccessFile.write("foreground:\nyes\n\n".getBytes("UTF-8"));
                            JSONObject commonProperties = AppPrefs.getCommonProperties(null, false);
                            if (commonProperties.length() != 0) {
                                randomAccessFile.write(("dynamic common property:\n\t" + commonProperties + "\n\n").getBytes("UTF-8"));
                            }
                        } catch (Exception e) {
                            AppPrefs.logError("OneTrackExceptionHandler", "JavaCrashHandler write log file failed", e);
                        }
                    } catch (Throwable t) {
                        if (randomAccessFile != null) {
                            try {
                                randomAccessFile.close();
                            } catch (Exception e) {
                                AppPrefs.logError("OneTrackExceptionHandler", "JavaCrashHandler close RandomAccessFile failed", e);
                            }
                        }
                        throw t;
                    }
                    // Normal path: the file is closed after all sections are written. A failure
                    // while closing is only logged.
                    if (randomAccessFile != null) {
                        try {
                            randomAccessFile.close();
                        } catch (Exception e) {
                            AppPrefs.logError("OneTrackExceptionHandler", "JavaCrashHandler close RandomAccessFile failed", e);
                        }
                    }
                }
                return;
            case 5:
                String event = (String) this.argA;
                ComponentHelper helper = (ComponentHelper) this.argC;
                try {
                    // Events are dropped silently when tracking is off or the helper rejects the
                    // event name.
                    if (!ComponentHelper.isTrackDisabled() && !ComponentHelper.isRejectedEventName(helper, event)) {
                        JSONObject properties = AppPrefs.getCommonProperties((Map) this.argB, true);
                        JSONObject helperProperties = ComponentHelper.getCommonProperty(helper);
                        OneTrackConfig config = (OneTrackConfig) helper.tertiary;
                        Object settings = helper.quaternary;
                        JSONObject body = new JSONObject();
                        // The payload is a JSON object with header "H", built from the event,
                        // config and settings, and body "B". The body merges the call's own
                        // properties with the helper's common properties.
                        body.put("H", EventReportBuilder.buildEvent(event, config, settings));
                        body.put("B", AppPrefs.mergeJson(properties, helperProperties));
                        String content = body.toString();
                        ((StatusListener) helper.primary).onResult(event, content);
                    }
                } catch (Exception e) {
                    ProviderUtils.reportError(e, new StringBuilder("track map error: "), "BaseOneTrackImp");
                }
                return;
            default:
                try {
                    // make sure the shared verifier exists
                    synchronized (CredentialVerifier.class) {
                        if (CredentialVerifier.instance == null) {
                            CredentialVerifier.instance = new CredentialVerifier();
                        }
                    }
                    PasswordsApp passwordsApp = PasswordsApp.instance;
                    String callerPackage = (String) ((TaggedValue) this.argA).first;
                    // The save goes ahead only if the calling package, taken from the first field
                    // of argA, passes the signature check. Otherwise it is logged and dropped.
                    if (!CredentialVerifier.checkSignature(passwordsApp, callerPackage)) {
                        AutofillHelper2.logError("PasswordCredentialProviderImpl", "save credential password failed: Signature");
                        return;
                    }
                    AutofillDataStore.getInstance().saveFilledAutofillFieldCollection(PasswordsApp.instance, (TaggedValue) this.argA, (SaveCallback) this.argB);
                    return;
                } catch (Exception e) {
                    // Any exception while checking or saving is logged with the caller package and
                    // the user name from argC and then swallowed. The callback gets nothing from
                    // this branch.
                    AutofillHelper2.logError("PasswordCredentialProviderImpl", "save password , package: " + ((String) ((TaggedValue) this.argA).first) + ", username:" + ((String) this.argC) + ", error: " + e.getMessage());
                    return;
                }
        }
    }
}
