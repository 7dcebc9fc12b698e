// Stand-in for AndroidX ActivityResultRegistry.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.n_2;

import java.util.HashMap;
import java.util.Random;

/**
 * Keeps the result registrations of one activity by key. A launch starts the contract's intent for
 * a result with the key's request code; the activity hands each result back through
 * {@link #dispatchResult}, and the callback gets the parsed output once its owner is started.
 */
public class ActivityResultRegistry {
    private final Activity activity;
    private final Random random = new Random();
    private final HashMap<String, Integer> codesByKey = new HashMap<>();
    private final HashMap<Integer, String> keysByCode = new HashMap<>();
    private final HashMap<String, Registration> registrations = new HashMap<>();
    private final HashMap<String, Object[]> pendingResults = new HashMap<>();

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    /**
     * Registers a contract and callback under a key for an owner that is not started yet; results
     * wait until the owner is started, and the owner's destruction unregisters.
     */
    public final ActivityResultLauncher register(String key, LifecycleOwner owner, ActivityResultContract contract, ActivityResultCallback callback) {
        n_2 state = owner.getLifecycle().c;
        if (state.isAtLeast(n_2.STARTED)) {
            throw new IllegalStateException("LifecycleOwner " + owner + " is attempting to register while current state is " + state + ". LifecycleOwners must call register before they are STARTED.");
        }
        int code = codeFor(key);
        Registration registration = new Registration(key, contract, callback, owner);
        registrations.put(key, registration);
        owner.getLifecycle().a(registration);
        return new Launcher(key, code, contract);
    }

    /**
     * Hands a returned result to the registration of its request code. Returns false when the code
     * belongs to no registration.
     */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = keysByCode.get(requestCode);
        if (key == null) {
            return false;
        }
        Registration registration = registrations.get(key);
        if (registration != null && registration.started) {
            registration.callback.onActivityResult(registration.contract.parseResult(resultCode, data));
        } else {
            pendingResults.put(key, new Object[]{resultCode, data});
        }
        return true;
    }

    private int codeFor(String key) {
        Integer existing = codesByKey.get(key);
        if (existing != null) {
            return existing;
        }
        int code = random.nextInt(2147418112) + 65536;
        while (keysByCode.containsKey(code)) {
            code = random.nextInt(2147418112) + 65536;
        }
        codesByKey.put(key, code);
        keysByCode.put(code, key);
        return code;
    }

    private void unregister(String key) {
        Integer code = codesByKey.remove(key);
        if (code != null) {
            keysByCode.remove(code);
        }
        registrations.remove(key);
        pendingResults.remove(key);
    }

    private void deliverPending(Registration registration) {
        Object[] pending = pendingResults.remove(registration.key);
        if (pending != null) {
            registration.callback.onActivityResult(registration.contract.parseResult((Integer) pending[0], (Intent) pending[1]));
        }
    }

    /** A registered contract and callback, following its owner's lifecycle. */
    private final class Registration implements LifecycleEventObserver {
        final String key;
        final ActivityResultContract contract;
        final ActivityResultCallback callback;
        final LifecycleOwner owner;
        boolean started;

        Registration(String key, ActivityResultContract contract, ActivityResultCallback callback, LifecycleOwner owner) {
            this.key = key;
            this.contract = contract;
            this.callback = callback;
            this.owner = owner;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_START) {
                started = true;
                deliverPending(this);
            } else if (event == Lifecycle.Event.ON_STOP) {
                started = false;
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                unregister(key);
            }
        }
    }

    /** Starts the contract's intent for a result under the key's request code. */
    private final class Launcher extends ActivityResultLauncher {
        private final String key;
        private final int requestCode;
        private final ActivityResultContract contract;

        Launcher(String key, int requestCode, ActivityResultContract contract) {
            this.key = key;
            this.requestCode = requestCode;
            this.contract = contract;
        }

        @Override
        public void a(Object input) {
            if (!codesByKey.containsKey(key)) {
                throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract " + contract + " and input " + input + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
            }
            activity.startActivityForResult(contract.createIntent(activity, input), requestCode);
        }

        @Override
        public void unregister() {
            ActivityResultRegistry.this.unregister(key);
        }
    }
}
