package autofill2;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;
import java.util.UUID;

import app.credentialtype.PasswordRecord;
import miuix.appcompat.app.k_2;
import receiver.DebugModeReceiver;

/**
 * The autofill save helper: stores a password the system save UI confirmed, and shows the
 * "replace the saved password?" dialog over other apps (closed again when the system dialogs
 * close). {@link #getInstance()} is the shared helper.
 *
 * <p>The same class also carries three plain holders used elsewhere: an HTTP request builder's
 * parts (url, method, headers, body, tags), a downloadable-font request (authority, package,
 * query, certificates) and a config entry builder (delivery, cloud helper, entry map, defaults).
 */
public class PasswordSaveManager {
    private static final String TAG = "AutofillSaveDialogHelper";
    private static volatile PasswordSaveManager instance;

    public final int kind;
    /** Save helper: the application context, the close receiver, the dialog shown. */
    public Object context;
    public Object receiver;
    public Object pendingOpenRequest;
    public Dialog dialog;
    /** Request builder parts. */
    public Object url;
    public Object method;
    public Object headers;
    public Object body;
    public Object tags;
    public boolean flag;
    /** Font request parts. */
    public String authority;
    public String packageName;
    public String query;
    public List certificates;
    /** Config entry builder parts. */
    public Object delivery;
    public Object cloudHelper;
    public Object entryMap;
    public Object defaults;
    /** Menu builder role: the item click callback. */
    public Object itemClickCallback;

    public PasswordSaveManager(int kind) {
        this.kind = kind;
    }

    public PasswordSaveManager(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    /** A downloadable-font request: provider authority, provider package, query, certificates. */
    public PasswordSaveManager(String authority, String packageName, String query, List certificates) {
        this.kind = 4;
        this.authority = authority;
        this.packageName = packageName;
        this.query = query;
        this.certificates = certificates;
    }

    public static PasswordSaveManager getInstance() {
        if (instance == null) {
            synchronized (PasswordSaveManager.class) {
                if (instance == null) {
                    instance = new PasswordSaveManager(0);
                }
            }
        }
        return instance;
    }

    /**
     * Stores a new password the user agreed to save in the system save UI, as the save dialog's
     * positive button does: the record gets a new account uuid (as the app's add dialogs give
     * it), the three times are set to now, the record is inserted and a toast tells the outcome.
     */
    public final void saveRecord(Context context, PasswordRecord record) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
        record.setAccountUuid(UUID.randomUUID().toString());
        new SaveDialogPositiveListener(this, record, 1).onClick(dialog, android.content.DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Shows the dialog the builder describes above other apps, replacing one still shown. It is
     * dismissed when the user leaves for home or recents (CLOSE_SYSTEM_DIALOGS).
     */
    public final void showDialog(k_2 builder) {
        dismissDialog();
        Context appContext = (Context) this.context;
        Dialog shown = builder.a();
        Window window = shown.getWindow();
        if (window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        shown.setOnDismissListener(new DialogDismissListener(0, this));
        DebugModeReceiver closeReceiver = new DebugModeReceiver(1, this);
        this.receiver = closeReceiver;
        try {
            appContext.registerReceiver(closeReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"), Context.RECEIVER_EXPORTED);
        } catch (Exception e) {
            Log.e(TAG, "showDialog: register receiver failed", e);
        }
        this.dialog = shown;
        try {
            shown.show();
        } catch (Exception e) {
            Log.e(TAG, "showDialog: show failed", e);
        }
    }

    /** Dismisses the dialog shown, if any. */
    public final void dismissDialog() {
        Dialog shown = this.dialog;
        this.dialog = null;
        if (shown != null && shown.isShowing()) {
            try {
                shown.dismiss();
            } catch (Exception e) {
                Log.e(TAG, "dismissDialog failed", e);
            }
        }
    }
}
