/*
 * Multi-role holder whose untyped owner and registry fields mean different things depending on the
 * constructor used. For a StateOwner, attach, restore and save drive a saved-state registry, and
 * the owner's lifecycle fixes the call order. For the activity report, fill reads owner as an
 * Account and registry as the main activity. The initialized flag serves as the attach marker and
 * also gates one report entry. getInstance shares one lazily built instance.
 */
package app.passwords.crypto;

import persist.StateRegistry;

import app.logging.AppKeyServiceManager;

import android.accounts.Account;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.n_2;
import androidx.lifecycle.u_2;
import androidx.savedstate.Recreator;

import app.cloudrequest.TaskRunnable;
import app.navigator.LifecycleEventHandler;
import app.talvonia.leak.ReportFiller;
import app.registry.HandlerRegistry;

import collection.IterableMap;
import collection.MapIterator;

import com.miui.passwords.PasswordMainActivity;

import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import layout.LayoutHelper;

import util.Checks;

import miuix.bottomsheet.BottomSheetBehavior;

import restore.StateOwner;
import restore.StateProvider;

public final class SavedStateController implements ReportFiller {
    /**
     * Type depends on the constructor: a lock, the key service, a StateOwner, a TaskRunnable or an
     * Account; each method casts it to the type it expects.
     */
    public Object owner;
    public Object registry;
    public boolean initialized;
    public static volatile SavedStateController instance;

    public SavedStateController() {
    }

    // Mode 2 holds a lock and its condition; any other mode holds the key service
    public SavedStateController(int index) {
        // Index 0, used by getInstance, falls to the default branch.
        switch (index) {
            case 2: {
                ReentrantLock lock = new ReentrantLock();
                this.owner = lock;
                this.registry = lock.newCondition();
                this.initialized = false;
                return;
            }
            default:
                this.owner = AppKeyServiceManager.getInstance();
                return;
        }
    }

    public SavedStateController(StateOwner owner) {
        this.owner = owner;
        this.registry = new StateRegistry();
    }


    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a half-built
     * instance.
     */
    public static SavedStateController getInstance() {
        if (instance == null) {
            synchronized (SavedStateController.class) {
                if (instance == null) {
                    instance = new SavedStateController(0);
                }
            }
        }
        return instance;
    }

    public SavedStateController(BottomSheetBehavior behavior) {
        this.registry = behavior;
        this.owner = new TaskRunnable(22, this);
    }



    /**
     * Throws unless attach has run or initialized was set by other code.
     */
    public void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("not init E2EE yet");
        }
    }

    /**
     * Allowed only while the owner's lifecycle is still INITIALIZED. Each state object can be
     * attached once: a second call throws because registry.attached is already true.
     */
    public void attach() {
        StateOwner stateOwner = (StateOwner) this.owner;
        u_2 lifecycle = stateOwner.getLifecycle();
        n_2 state = lifecycle.c;
        n_2 initializedState = n_2.INITIALIZED;
        if (!(state == initializedState)) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        lifecycle.a(new Recreator(stateOwner));
        StateRegistry registry = (StateRegistry) this.registry;
        // Throws NullPointerException here if the registry is null.
        registry.getClass();
        if (registry.attached) {
            throw new IllegalStateException("SavedStateRegistry was already attached.");
        }
        lifecycle.a(new LifecycleEventHandler(1, registry));
        registry.attached = true;
        this.initialized = true;
    }

    /**
     * Attaches lazily, so the first restore also enforces attach's INITIALIZED check. A null
     * bundle restores to null state. A second restore throws.
     */
    public void restore(Bundle bundle) {
        if (!this.initialized) {
            attach();
        }
        u_2 lifecycle = ((StateOwner)this.owner).getLifecycle();
        // Restore is only allowed before the owner reaches STARTED.
        if (!(lifecycle.c.compareTo(n_2.STARTED) < 0)) {
            throw new IllegalStateException(("performRestore cannot be called when owner is " + lifecycle.c).toString());
        } else {
            StateRegistry registry = (StateRegistry) this.registry;
            if (!registry.attached) {
                throw new IllegalStateException("You must call performAttach() before calling performRestore(Bundle).");
            } else if (registry.restored) {
                throw new IllegalStateException("SavedStateRegistry was already restored.");
            } else {
                registry.restoredState = bundle != null ? bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key") : null;
                registry.restored = true;
            }
        }
    }

    /**
     * State that was restored but never re-provided is carried forward first. Each provider's
     * entry then overwrites any restored entry with the same key.
     */
    public void save(Bundle bundle) {
        Checks.checkNotNull(bundle, "outBundle");
        StateRegistry registry = (StateRegistry) this.registry;
        registry.getClass();
        Bundle savedBundle = new Bundle();
        Bundle restoredBundle = (Bundle) registry.restoredState;
        if (restoredBundle != null) {
            savedBundle.putAll(restoredBundle);
        }
        IterableMap providers = (IterableMap) registry.providers;
        providers.getClass();
        MapIterator iterator = new MapIterator(providers);
        // Registers the iterator in the map's iterator table before walking the providers.
        providers.iterators.put(iterator, Boolean.FALSE);
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            savedBundle.putBundle((String) entry.getKey(), ((StateProvider) entry.getValue()).saveState());
        }
        // Nothing is written to the outgoing bundle when neither restored state nor providers
        // contributed anything.
        if (!savedBundle.isEmpty()) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", savedBundle);
        }
    }

    @Override
    public void fill(HandlerRegistry handlerRegistry) {
        // In this role registry holds the main activity and owner an Account, which may be null.
        PasswordMainActivity activity = (PasswordMainActivity)this.registry;
        Account account = (Account)this.owner;
        String tip;
        // tip_content is added only when an account exists and its tip text is non-empty.
        if(account != null && !TextUtils.isEmpty(tip = LayoutHelper.getTipContent(activity.getApplicationContext(), account))){
            handlerRegistry.put("tip_content", tip);
        }
        // The migrate state is reported as "open" or "close" only when initialized is set.
        if(this.initialized) {
            handlerRegistry.put("if_broadside", activity.isMigrateChecked ? "open" : "close");
        }
    }
}
