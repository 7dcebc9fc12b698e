package app.security;

import android.content.Context;
import android.util.Log;

import app.drasatia.AttestationCallback;
import app.drasatia.DrasatiaHelper;
import app.drasatia.Session;
import app.drasatia.SwitchStatusReporter;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import secureservice.PwdLeakManager;

/**
 * A small holder whose fields depend on how it was built (the kind):
 * <ul>
 * <li>9: a cloud record space: appId, spaceId and the URL builder featureSupport;</li>
 * <li>15: a security suggestion: icon, title, message;</li>
 * <li>6: a pending autofill data-set update: key (stored JSON), record, set;</li>
 * <li>4: an attestation answer handler for session (callback, nonceRequest), see onSuccess;</li>
 * <li>the three-list form: passwords filtered by excluded packages and grouped by key;</li>
 * <li>bindService: the process-wide continuity service connection (listeners, mGroupNames,
 * mConnector).</li>
 * </ul>
 */
public final class PasswordGroups implements AttestationCallback {
    private static volatile PasswordGroups serviceConnection;

    public final int kind;

    public Object appId;
    public Object spaceId;
    public Object featureSupport;

    public Object icon;
    public Object title;
    public Object message;

    public Object key;
    public Object record;
    public Object set;

    public Object session;
    public Object callback;
    public Object nonceRequest;

    public Object excluded;
    public Object passwords;
    public Object grouped;

    /** Listeners told when the continuity service dies (BinderDeathRecipient). */
    public Object listeners;
    /** Names of the feature groups using the connection; guarded by itself. */
    public Object mGroupNames;
    /** The sdkservice.ServiceConnector that binds the SDK service. */
    public Object mConnector;

    public PasswordGroups(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                this.appId = first;
                this.spaceId = second;
                this.featureSupport = third;
                return;
            case 15:
                this.icon = first;
                this.title = second;
                this.message = third;
                return;
            case 6:
                this.key = first;
                this.record = second;
                this.set = third;
                return;
            case 4:
                this.session = first;
                this.callback = second;
                this.nonceRequest = third;
                return;
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }

    /** The filter-and-group result: excluded packages, kept passwords and the grouped map. */
    public PasswordGroups(Object excluded, Object passwords, Object grouped) {
        this.kind = 0;
        this.excluded = excluded;
        this.passwords = passwords;
        this.grouped = grouped;
    }

    private PasswordGroups(Context context) {
        this.kind = 1;
        this.listeners = new CopyOnWriteArrayList();
        this.mGroupNames = new ArrayList();
        this.mConnector = new ServiceConnectorImpl(context);
    }

    /** The process-wide continuity service connection; created on first use. */
    public static PasswordGroups bindService(Context context) {
        if (serviceConnection == null) {
            synchronized (PasswordGroups.class) {
                if (serviceConnection == null) {
                    serviceConnection = new PasswordGroups(context);
                }
            }
        }
        return serviceConnection;
    }

    /** Kind 4: completes the session handshake with the attestation answer. */
    @Override
    public void onSuccess(String serverResponse) {
        Session target = (Session) session;
        try {
            DrasatiaHelper.completeHandshake(target, (SwitchStatusReporter) callback,
                    (PwdLeakManager) nonceRequest, serverResponse);
        } catch (Exception e) {
            Log.e("DrasatiaService", "attestation handshake failed", e);
            target.result.completeExceptionally(e);
        }
    }

    /** Kind 4: fails the session's result so waiters are released. */
    @Override
    public void onFailure(String errorMessage) {
        Log.e("DrasatiaService", "attestation failed: " + errorMessage);
        ((Session) session).result.completeExceptionally(new IllegalStateException(errorMessage));
    }
}
