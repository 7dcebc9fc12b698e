package app.credential.task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ActionMode;

import androidx.fragment.app.l_2;

import com.miui.credential.RecordType;
import com.miui.passwords.ui.activity.QrCodeScanActivity;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import actionmode.ActionModeHost;
import app.credential3.PasswordCredentialProvider;
import app.credential4.CameraPermissionCheckTask;
import app.main.PasswordMainFragment;
import app.passwords.ActivityRefs;
import app.shortcut.ShortcutTask;
import apps.InstalledAppsListener;
import app.totp2.TotpCaptchaPhoneFragment;
import credential.FidoCredentialProvider;
import security2.SecurityRecommendationFragment;
import security2.SecurityResultCallback;

/**
 * The app's controller, in several small roles:
 * <ul>
 * <li>the shared instance ({@link #getInstance()}): the credential providers by record type
 * (passwords, passkeys), the active QR scan session and the scanner launch;</li>
 * <li>a screen's own controller (no-argument constructor): runs its background tasks on one
 * thread, keeps what the screen binds or starts while shown, and is released with the screen;</li>
 * <li>the security page's result receiver, the home cards' link to their fragment and the edit
 * mode's holder of its action mode.</li>
 * </ul>
 */
public class PasswordController implements SecurityResultCallback {
    private static final String TAG = "PasswordController";
    private static volatile PasswordController instance;

    /** The QR scan session in progress (QrCodeScanActivity), or null. */
    public Object scanSession;
    /** The scanner start waiting for its camera check (the check holds it weakly), or null. */
    public ActivityRefs scanRequest;
    /** Font loading: the context and the callback told of the loaded typeface. */
    public Object context;
    public Object fontCallback;
    /** Host roles. */
    public final Object mainFragment;
    public final Object actionMode;
    public final Object target;

    private final HashMap<RecordType, CredentialServiceBridge> providers = new HashMap<>();
    private ExecutorService executor;
    private Object started;
    private Function bound;

    public PasswordController() {
        this.mainFragment = null;
        this.actionMode = null;
        this.target = null;
    }

    /** The home cards' controller, linked to the main fragment. */
    public PasswordController(PasswordMainFragment fragment) {
        this.mainFragment = fragment;
        this.actionMode = null;
        this.target = fragment;
    }

    /** The edit mode's controller, holding its action mode. */
    public PasswordController(ActionMode actionMode) {
        this.mainFragment = null;
        this.actionMode = actionMode;
        this.target = actionMode;
    }

    /** The security page's receiver of a detection result. */
    public PasswordController(SecurityRecommendationFragment fragment) {
        this.mainFragment = null;
        this.actionMode = null;
        this.target = fragment;
    }

    public static PasswordController getInstance() {
        if (instance == null) {
            synchronized (PasswordController.class) {
                if (instance == null) {
                    PasswordController controller = new PasswordController();
                    controller.providers.put(RecordType.PASSWORD, new PasswordCredentialProvider());
                    controller.providers.put(RecordType.FIDO, new FidoCredentialProvider());
                    instance = controller;
                }
            }
        }
        return instance;
    }

    /** The credential provider of the record type (passwords or passkeys), or null. */
    public final CredentialServiceBridge getProvider(RecordType type) {
        return providers.get(type);
    }

    /**
     * Opens a QR scanner for the TOTP page: the system scanner when the device has one
     * ("miui.intent.action.scanbarcode", else "android.intent.action.scanbarcode"), otherwise the
     * app's own scan screen. The camera permission is checked first (CameraPermissionCheckTask):
     * granted, the launcher starts the scanner and the result comes back through it; otherwise a
     * dialog leads to the permission settings.
     */
    public final void openScanner(Activity activity, l_2 launcher, ActionModeHost host, TotpCaptchaPhoneFragment fragment) {
        Intent intent = null;
        for (String action : new String[]{"miui.intent.action.scanbarcode", "android.intent.action.scanbarcode"}) {
            Intent candidate = new Intent(action);
            if (activity.getPackageManager().resolveActivity(candidate, 0) != null) {
                intent = candidate;
                break;
            }
        }
        if (intent == null) {
            intent = new Intent(activity, QrCodeScanActivity.class);
        }
        Log.d("QrCodeScanProxy_Log", "openScanner: " + intent);
        ActivityRefs refs = new ActivityRefs();
        refs.activityRef = new WeakReference<>(activity);
        refs.dialogRef = new WeakReference<>(launcher);
        refs.contextRef = new WeakReference<>(host);
        refs.intent = intent;
        this.scanRequest = refs;
        CameraPermissionCheckTask check = new CameraPermissionCheckTask();
        check.permissionName = "android.permission.CAMERA";
        check.holderRef = new WeakReference<>(refs);
        if (fragment != null) {
            fragment.navigation = check;
        }
        check.execute();
    }

    public static void startScanner(Activity activity, l_2 launcher, ActionModeHost host, TotpCaptchaPhoneFragment fragment) {
        getInstance().openScanner(activity, launcher, host, fragment);
    }

    // ---------------------------------------------------------------------------------------
    // A screen's controller
    // ---------------------------------------------------------------------------------------

    /** Runs the task on the controller's background thread. */
    public final synchronized void execute(Runnable task) {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(task);
    }

    /**
     * Keeps what the screen starts while it is shown: an installed-apps listener gets the
     * launchable apps (ShortcutTask mode 1), a runnable is run on the background thread.
     */
    public final void start(Object callback) {
        this.started = callback;
        if (callback instanceof InstalledAppsListener) {
            ShortcutTask task = new ShortcutTask(1);
            task.target = callback;
            this.started = task.execute(new Void[0]);
        } else if (callback instanceof Runnable) {
            execute((Runnable) callback);
        }
    }

    /** Stops the background thread and forgets what was started. */
    public final synchronized void release() {
        if (started instanceof AsyncTask) {
            ((AsyncTask) started).cancel(false);
        }
        this.started = null;
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** Keeps the provider of the host's result registry while the page is shown. */
    public final void bind(Function registryProvider) {
        this.bound = registryProvider;
    }

    public final void unbind() {
        this.bound = null;
    }

    // ---------------------------------------------------------------------------------------
    // Security page
    // ---------------------------------------------------------------------------------------

    /**
     * Shows the detection result on the security page: every leaked, weak or reused password
     * becomes a row (once), then the rows are rebuilt on the main thread.
     */
    @Override
    public void onResult(Map duplicateGroups, List leakedPasswords, List weakPasswords) {
        if (!(target instanceof SecurityRecommendationFragment)) {
            return;
        }
        SecurityRecommendationFragment fragment = (SecurityRecommendationFragment) target;
        fragment.infoByKey.clear();
        fragment.infoList.clear();
        if (duplicateGroups != null) {
            fragment.analysisMap = new HashMap(duplicateGroups);
        }
        addAll(fragment, leakedPasswords);
        addAll(fragment, weakPasswords);
        if (duplicateGroups != null) {
            for (Object group : duplicateGroups.values()) {
                addAll(fragment, (List) group);
            }
        }
        fragment.mainHandler.post(fragment.refreshTask);
    }

    private static void addAll(SecurityRecommendationFragment fragment, List infos) {
        if (infos == null) {
            return;
        }
        for (Object info : infos) {
            if (info instanceof PasswordDisplayInfo) {
                fragment.addInfo((PasswordDisplayInfo) info);
            }
        }
    }

    @Override
    public String toString() {
        return TAG + "{target=" + target + ", started=" + started + ", bound=" + (bound != null) + "}";
    }
}
