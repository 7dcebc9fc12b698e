/*
 * Adapts one stored delegate object to many callback interfaces, with each constructor storing a
 * different kind of delegate. Each interface method casts delegate to the type it needs, so a
 * method works only on an instance built around that type. The attestation callbacks treat the
 * delegate as a Session. They verify the server response against the session's nonce and, when the
 * returned claims differ from the stored payload, derive a new ECDH shared secret and store it
 * with the claims under the session lock. The remaining methods forward layout measurements,
 * button state, radio preference selection and picker changes to their delegates.
 */
package app.drasatia;

import lookup.ValueHost;
import lookup.ValueKey;
import lookup.ValueResolver;

import connection.ConnectionEvents;
import connection.FetchWithTimeoutTask;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.preference.Preference;
import androidx.recyclerview.widget.B0_2;
import androidx.recyclerview.widget.Q_2;
import androidx.recyclerview.widget.S_2;

import java.security.interfaces.ECPrivateKey;
import java.util.Base64;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import widgets.WidgetCallback;

import miuix.appcompat.widget.Button;
import miuix.pickerwidget.widget.DateTimePicker;
import miuix.pickerwidget.widget.NumberPicker;
import miuix.preference.BaseCheckBoxPreference;
import miuix.preference.RadioButtonPreferenceCategory;
import miuix.preference.RadioSetPreferenceCategory;
import miuix.preference.StretchablePickerPreference;
import miuix.smooth.SmoothContainerDrawable2;

import org.json.JSONObject;

import app.security.PasswordGroups;
import app.security.SecurityUtils;
import app.cloudconfig.PasswordCloudConfigManager;
import app.compat.MultiModeHandler;
import app.popup.AnimationProperty;
import app.popup.CachedPasswordDelivery;
import app.actionsheet.CachedPasskeyDelivery;
import app.preference.card.BasePreferenceFragment;
import app.preference.card.PasswordPreprocessor;
import app.preference.card.RadioItem;
import token.TokenClaims;
import autofill2.TaggedValue;
import calendar.PickerCalendar;
import camera.ButtonExtra;
import camera.ButtonState;
import camera.ButtonStateSource;
import checks.Checks;
import picker.PickerChangeListener;
import picker.PickerValueListener;
import i0.j_2;
import tasks.TaskScheduler;
import app.item.MultiTarget;

public final class CallbackBridge implements AttestationCallback, ValueResolver, CachedPasskeyDelivery,
        B0_2, WidgetCallback, PickerValueListener, CachedPasswordDelivery, PasswordPreprocessor, miuix.view.i {

    /**
     * Each interface method casts this to its own expected type, so a mismatched delegate throws
     * ClassCastException at the call, not at construction.
     */
    public final Object delegate;

    public CallbackBridge(Object delegate) {
        this.delegate = delegate;
    }

    /**
     * Rejects a null account name or term, or a passwordId of -1, with IllegalArgumentException;
     * only term is kept as the delegate.
     */
    public CallbackBridge(PasswordGroups groups, String accountName, String term,
            long passwordId) {
        if (accountName == null || term == null || passwordId == -1L) {
            throw new IllegalArgumentException("null parameters");
        }
        delegate = term;
    }

    /**
     * Each set bit of mask replaces the matching argument with a default: bit 1 gives 5 idle
     * connections, bit 2 a keep-alive of 5, bit 4 MINUTES, bit 8 the shared scheduler, 0x10
     * ConnectionEvents.NONE and 0x1000 a new PasswordCloudConfigManager(7); for example mask 0x7
     * yields 5, 5 and MINUTES whatever values were passed.
     */
    public CallbackBridge(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit,
            TaskScheduler taskRunner, ConnectionEvents connectionListener, int path, int pathSegments,
            int path1, int pathSegments1, boolean certPinner, boolean certificateChainCleaner,
            PasswordCloudConfigManager routeDatabase, int mask) {
        int maxIdle = (mask & 1) != 0 ? 5 : maxIdleConnections;
        long keepAlive = (mask & 2) != 0 ? 5L : keepAliveDuration;
        TimeUnit timeValue = (mask & 4) != 0 ? TimeUnit.MINUTES : timeUnit;
        TaskScheduler runner = (mask & 8) != 0 ? TaskScheduler.shared : taskRunner;
        ConnectionEvents listener = (mask & 0x10) != 0 ? ConnectionEvents.NONE : connectionListener;
        PasswordCloudConfigManager database = (mask & 0x1000) != 0 ? new PasswordCloudConfigManager(
                7) : routeDatabase;
        // The null checks run after the defaults are applied, so a null argument passes only when
        // its mask bit supplies a replacement.
        Checks.checkNotNull(timeValue, "timeUnit");
        Checks.checkNotNull(runner, "taskRunner");
        Checks.checkNotNull(listener, "connectionListener");
        Checks.checkNotNull(database, "routeDatabase");
        // The task built from the resolved values and a fresh MultiModeHandler(0) becomes the
        // delegate.
        FetchWithTimeoutTask task = new FetchWithTimeoutTask(runner, maxIdle, keepAlive, timeValue,
                listener, new MultiModeHandler(0));
        delegate = task;
    }

    /**
     * Builds a GestureDetector from the context and listener, passing null as the handler
     * argument, and stores it as the delegate.
     */
    public CallbackBridge(Context context, GestureDetector.OnGestureListener listener) {
        delegate = new GestureDetector(context, listener, null);
    }

    /**
     * Asks the delegate Button's h_2 source for the state of the positive or negative side, and
     * returns null when the button has no source.
     */
    @Override
    public ButtonState a(boolean positive) {
        Button button = (Button) delegate;
        ButtonStateSource callback = button.h_2;
        if (callback == null) {
            return null;
        }
        ButtonState promptInfo = callback.stateFor(positive);
        ButtonExtra metadata = button.h_2.extraFor(positive);
        TaggedValue extra = metadata == null ? null : metadata.value;
        // When the source gives no state but an extra tag exists, a zeroed ButtonState with no
        // drawable is made only to carry that tag; when both are null, null is returned.
        if (promptInfo == null && extra != null) {
            promptInfo = new ButtonState();
            promptInfo.left = 0;
            promptInfo.top = 0;
            promptInfo.right = 0;
            promptInfo.bottom = 0;
            promptInfo.drawable = null;
            promptInfo.tag = extra;
        }
        return promptInfo;
    }

    /**
     * Runs with a Session delegate; every exception, including a missing nonce key or bad base64,
     * is caught and logged, leaving the session's secret and payload unchanged.
     */
    @Override
    public void onSuccess(String response) {
        try {
            // The session's serverPublicKey field is parsed as JSON, and its base64url "nonce"
            // string is decoded to the raw challenge bytes.
            JSONObject reqwest = new JSONObject(((Session) delegate).serverPublicKey);
            String challenge = reqwest.getString("nonce");
            byte[] nonce = Base64.getUrlDecoder().decode(challenge);
            // The response is verified against this nonce and the session uuid, giving the claims
            // as entry.target.
            MultiTarget entry = DrasatiaCrypto.verifyResponse(nonce, response, ((Session) delegate).uuid);
            // Claims equal to the stored payload mean nothing changed, so the current shared
            // secret is kept and no key agreement is done.
            if (Objects.equals((TokenClaims) entry.target, ((Session) delegate).payload)) {
                return;
            }
            Log.d("DrasatiaServerInterface", "begin updata drasatia payload");
            TokenClaims received = (TokenClaims) entry.target;
            // The session public key is found in the new claims by their current key id and
            // combined through ECDH with the session's own EC private key to get the new shared
            // secret.
            String sessionPublic = DrasatiaCrypto.findSessionPublicKey(received,
                    DrasatiaCrypto.getCurrentKeyId(received));
            byte[] shared = SecurityUtils.ecdhSecret(
                    (ECPrivateKey) ((Session) delegate).keyPair.getPrivate(),
                    SecurityUtils.parseEcPublicKey(sessionPublic));
            Session session = (Session) delegate;
            TokenClaims payloadCopy = (TokenClaims) entry.target;
            // Secret and payload are replaced together under session.lock, so a reader holding the
            // lock never sees a new secret paired with old claims or the reverse.
            synchronized (session.lock) {
                session.sharedSecret = shared;
                session.payload = payloadCopy;
            }
            Log.d("DrasatiaServerInterface", "Scheduled attestation success");
        } catch (Exception e) {
            Log.e("DrasatiaServerInterface", "Attestation processing error", e);
        }
    }

    /**
     * Only logs; the session keeps its previous secret and payload.
     */
    @Override
    public void onFailure(String message) {
        Log.e("DrasatiaServerInterface", "Scheduled attestation failed: " + message);
    }

    @Override
    public int d() {
        Q_2 manager = (Q_2) delegate;
        return manager.n - manager.J();
    }

    @Override
    public boolean e() {
        return ((Button) delegate).d;
    }

    @Override
    public void f(boolean animate) {
        // no-op
    }

    /**
     * The left edge includes the margin: Q_2.A(child) minus leftMargin, so A of 100 with
     * leftMargin 8 gives 92; the child's layout params must be S_2.
     */
    @Override
    public int g(View child) {
        ViewGroup.MarginLayoutParams params = (S_2) child.getLayoutParams();
        return Q_2.A(child) - params.leftMargin;
    }

    @Override
    public Drawable getBackground() {
        AnimationProperty animationProperty = Button.q;
        ((Button) delegate).getClass();
        return null;
    }

    /**
     * Returns the inverse of the checked state read before any change, whether or not the change
     * is accepted below.
     */
    @Override
    public boolean h(BaseCheckBoxPreference preference, Boolean newValue) {
        boolean previous = ((Checkable) preference).isChecked();
        RadioButtonPreferenceCategory category = (RadioButtonPreferenceCategory) delegate;
        j_2 changeListener = category.f;
        if (changeListener != null) {
            // A preference whose parent O is a RadioSetPreferenceCategory is represented by that
            // parent; otherwise the preference itself is the target.
            Preference target = preference.O;
            if (!(target instanceof RadioSetPreferenceCategory)) {
                target = preference;
            }
            RadioItem current = category.d0;
            // Nothing changes when the target is already the category's current item; otherwise
            // the target's listener e may veto, and a null listener allows the change.
            if (current == null || target != current.getPreference()) {
                Preference.OnPreferenceChangeListener fragment = target.e;
                if (fragment == null || fragment.onPreferenceChange(target, newValue)) {
                    RadioItem wrapper = RadioButtonPreferenceCategory.S(preference);
                    // Only an unchecked wrapper is checked and passed to U then T, so clicking the
                    // already checked item changes nothing.
                    if (!((Checkable) wrapper.checkable).isChecked()) {
                        wrapper.setChecked(true);
                        category.U(wrapper);
                        category.T(wrapper);
                    }
                }
            }
            // Listener f is notified even when nothing changed; when f is null the whole selection
            // step is skipped.
            changeListener.o(category);
        }
        return !previous;
    }

    /**
     * Stores the flag in l, then makes the background's base layer fully opaque when the flag is
     * false and fully transparent when it is true.
     */
    @Override
    public void i(boolean enabled) {
        Button button = (Button) delegate;
        button.l = enabled;
        Drawable drawable = button.getBackground();
        if (drawable != null) {
            // For a LayerDrawable only layer 0 is faded, unwrapped through
            // SmoothContainerDrawable2.a() when it is one; any other drawable is faded directly.
            if (drawable instanceof LayerDrawable) {
                drawable = ((LayerDrawable) drawable).getDrawable(0);
                if (drawable instanceof SmoothContainerDrawable2) {
                    drawable = ((SmoothContainerDrawable2) drawable).a();
                }
            }
            if (drawable != null) {
                drawable.setAlpha(!button.l ? 255 : 0);
            }
            // Invalidation runs whenever a background exists, even when unwrapping left no
            // drawable to change.
            button.invalidate();
        }
    }

    /**
     * Applies a change from one of the delegate DateTimePicker's three NumberPickers to its h
     * value, refreshes the holder's other parts, then pushes the new time to the attached
     * preference.
     */
    @Override
    public void j(NumberPicker picker, int pickerType, int picked) {
        DateTimePicker holder = (DateTimePicker) delegate;
        if (picker == holder.a_2) {
            int step = 1;
            // The step direction comes from the wrap-aware difference between the new value and
            // the previous one in k, modulo 5: 4 to 0 gives (0-4+5)%5 = 1 and steps forward, while
            // 0 to 4 gives 4 and steps back.
            if ((picker.getValue() - holder.k + 5) % 5 != 1) {
                step = -1;
            }
            holder.h.add(12, step);
            // k is updated only after the step, so the next comparison starts from this value.
            holder.k = picker.getValue();
        } else if (picker == holder.b) {
            holder.h.set(18, holder.b.getValue());
        } else if (picker == holder.c) {
            // Picker c's value is multiplied by j before it is stored.
            holder.h.set(20, holder.c.getValue() * holder.j);
        }
        holder.b();
        holder.f(false);
        holder.g();
        holder.h();
        holder.sendAccessibilityEvent(4);
        // The listener must be a PasswordCloudConfigManager whose config is a
        // StretchablePickerPreference; its calendar j0 is set and refreshed before N and o receive
        // the same timestamp.
        PickerChangeListener cloudConfigManager = holder.g;
        if (cloudConfigManager != null) {
            long timestamp = holder.getTimeInMillis();
            StretchablePickerPreference preference = (StretchablePickerPreference) ((PasswordCloudConfigManager) cloudConfigManager).config;
            PickerCalendar timeHolder = preference.j0;
            timeHolder.timeInMillis = timestamp;
            timeHolder.refresh();
            preference.N(timestamp, preference.n0);
            preference.o();
        }
    }

    @Override
    public View n(int index) {
        return ((Q_2) delegate).u(index);
    }

    /**
     * Selects the preference's wrapper through U then T directly, without the veto check or
     * listener call that h performs.
     */
    @Override
    public void o(BaseCheckBoxPreference preference) {
        RadioButtonPreferenceCategory category = (RadioButtonPreferenceCategory) delegate;
        RadioItem wrapper = RadioButtonPreferenceCategory.S(preference);
        category.U(wrapper);
        category.T(wrapper);
    }

    @Override
    public int p() {
        return ((Q_2) delegate).I();
    }

    /**
     * Mirror of g for the right edge: Q_2.D(child) plus rightMargin, so D of 300 with rightMargin
     * 8 gives 308.
     */
    @Override
    public int q(View child) {
        ViewGroup.MarginLayoutParams params = (S_2) child.getLayoutParams();
        return Q_2.D(child) + params.rightMargin;
    }

    /**
     * Looks the key up in the registry of the delegate ValueHost.
     */
    @Override
    public Object resolve(ValueKey id) {
        return ((ValueHost) delegate).registry.find(id);
    }
}
