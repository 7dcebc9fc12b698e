package credentialapi;

import android.app.PendingIntent;
import android.app.slice.Slice;
import android.app.slice.SliceSpec;
import android.credentials.ClearCredentialStateException;
import android.credentials.CreateCredentialException;
import android.credentials.GetCredentialException;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.OutcomeReceiver;
import android.service.credentials.BeginCreateCredentialResponse;
import android.service.credentials.BeginGetCredentialResponse;
import android.service.credentials.CredentialEntry;
import android.service.credentials.RemoteEntry;

import errors.CreateCredentialFailure;

import java.time.Instant;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import passwords.support.PasswordsHelper;

/**
 * Wraps the framework's callback of one provider-service request and turns the app's answers into
 * the framework's types. Kind 0 answers begin-create (an X.c_2 becomes a
 * BeginCreateCredentialResponse), kind 1 begin-get (an X.j_2 becomes a
 * BeginGetCredentialResponse), kind 2 clear-state (no value). Errors become the framework
 * exception of the request's kind, keeping the failure type where the error has one.
 */
public final class OutcomeCallback implements OutcomeReceiver {
    private static final String HINT = "androidx.credentials.provider.";

    public final OutcomeReceiver receiver;
    public final int kind;

    public OutcomeCallback(OutcomeReceiver receiver, int kind) {
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        switch (this.kind) {
            case 0:
                this.receiver.onResult(toCreateResponse((X.c_2) result));
                return;
            case 1:
                this.receiver.onResult(toGetResponse((X.j_2) result));
                return;
            default:
                this.receiver.onResult(null);
        }
    }

    @Override
    public void onError(Throwable error) {
        String message = error == null ? null : error.getMessage();
        switch (this.kind) {
            case 0: {
                String type = error instanceof CreateCredentialFailure ? ((CreateCredentialFailure) error).type
                        : CreateCredentialException.TYPE_UNKNOWN;
                this.receiver.onError(new CreateCredentialException(type, message));
                return;
            }
            case 1: {
                String type = error instanceof credentials.GetCredentialException
                        ? ((credentials.GetCredentialException) error).type : GetCredentialException.TYPE_UNKNOWN;
                this.receiver.onError(new GetCredentialException(type, message));
                return;
            }
            default:
                this.receiver.onError(new ClearCredentialStateException(ClearCredentialStateException.TYPE_UNKNOWN, message));
        }
    }

    /** The framework response for the app's begin-create answer. */
    public static BeginCreateCredentialResponse toCreateResponse(X.c_2 response) {
        BeginCreateCredentialResponse.Builder builder = new BeginCreateCredentialResponse.Builder();
        if (response.createEntries != null) {
            for (Object item : response.createEntries) {
                CreateEntry entry = (CreateEntry) item;
                Slice.Builder slice = new Slice.Builder(Uri.EMPTY, new SliceSpec("CreateEntry", 1));
                slice.addText(entry.accountName, null, hints("createEntry.SLICE_HINT_ACCOUNT_NAME"));
                if (entry.credentialCountInformationMap != null) {
                    for (Map.Entry count : ((Map<?, ?>) entry.credentialCountInformationMap).entrySet()) {
                        slice.addInt(((Number) count.getValue()).intValue(), String.valueOf(count.getKey()),
                                hints("createEntry.SLICE_HINT_CREDENTIAL_COUNT"));
                    }
                }
                addAction(slice, entry.pendingIntent, "createEntry.SLICE_HINT_PENDING_INTENT");
                builder.addCreateEntry(new android.service.credentials.CreateEntry(slice.build()));
            }
        }
        RemoteEntry remote = toRemoteEntry(response.remoteEntry);
        if (remote != null) {
            builder.setRemoteCreateEntry(remote);
        }
        return builder.build();
    }

    /** The framework response for the app's begin-get answer. */
    public static BeginGetCredentialResponse toGetResponse(X.j_2 response) {
        BeginGetCredentialResponse.Builder builder = new BeginGetCredentialResponse.Builder();
        if (response.credentialEntries != null) {
            for (Object item : response.credentialEntries) {
                if (item instanceof X.r_2) {
                    X.r_2 entry = (X.r_2) item;
                    builder.addCredentialEntry(new CredentialEntry(entry.option.a, entry.option.b,
                            entrySlice(entry.option.b, entry.userName, entry.displayName, entry.typeDisplayName,
                                    entry.lastUsedTime, entry.icon, entry.pendingIntent)));
                } else if (item instanceof X.v_2) {
                    X.v_2 entry = (X.v_2) item;
                    builder.addCredentialEntry(new CredentialEntry(entry.option.a, entry.option.b,
                            entrySlice(entry.option.b, entry.userName, entry.displayName, entry.typeDisplayName,
                                    entry.lastUsedTime, entry.icon, entry.pendingIntent)));
                }
            }
        }
        RemoteEntry remote = toRemoteEntry(response.remoteEntry);
        if (remote != null) {
            builder.setRemoteCredentialEntry(remote);
        }
        return builder.build();
    }

    private static Slice entrySlice(String type, CharSequence userName, CharSequence displayName,
            CharSequence typeDisplayName, Instant lastUsedTime, Icon icon, PendingIntent pendingIntent) {
        Slice.Builder slice = new Slice.Builder(Uri.EMPTY, new SliceSpec(type, 1));
        slice.addText(typeDisplayName, null, hints("credentialEntry.SLICE_HINT_TYPE_DISPLAY_NAME"));
        slice.addText(userName, null, hints("credentialEntry.SLICE_HINT_USER_NAME"));
        slice.addText(displayName, null, hints("credentialEntry.SLICE_HINT_CREDENTIAL_TYPE_DISPLAY_NAME"));
        if (lastUsedTime != null) {
            slice.addLong(lastUsedTime.toEpochMilli(), null, hints("credentialEntry.SLICE_HINT_LAST_USED_TIME_MILLIS"));
        }
        if (icon != null) {
            slice.addIcon(icon, null, hints("credentialEntry.SLICE_HINT_PROFILE_ICON"));
        }
        addAction(slice, pendingIntent, "credentialEntry.SLICE_HINT_PENDING_INTENT");
        return slice.build();
    }

    /**
     * The remote entry's pending intent is what the operation helper (PasswordsHelper) holds as
     * its target; without one there is no remote entry.
     */
    private static RemoteEntry toRemoteEntry(Object remoteEntry) {
        Object target = remoteEntry instanceof PasswordsHelper ? ((PasswordsHelper) remoteEntry).target : null;
        if (!(target instanceof PendingIntent)) {
            return null;
        }
        Slice.Builder slice = new Slice.Builder(Uri.EMPTY, new SliceSpec("RemoteEntry", 1));
        addAction(slice, (PendingIntent) target, "remoteEntry.SLICE_HINT_PENDING_INTENT");
        return new RemoteEntry(slice.build());
    }

    private static void addAction(Slice.Builder slice, PendingIntent pendingIntent, String hint) {
        if (pendingIntent != null) {
            slice.addAction(pendingIntent, new Slice.Builder(slice).addHints(hints(hint)).build(), null);
        }
    }

    private static List<String> hints(String hint) {
        return Collections.singletonList(HINT + hint);
    }
}
