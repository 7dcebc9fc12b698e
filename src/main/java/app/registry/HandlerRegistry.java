/*
 * Keeps one process-wide registry whose handlers map stores a package name per app name through
 * put. getInstance creates it on first use, always in mode 0. Mode 1 only creates the empty map.
 */
package app.registry;

import autofill.FidoRecordHandler;

import com.miui.credential.RecordType;

import app.password.detail.PasswordPreprocessor;

import app.sync.CredentialSupportHelper;

import java.util.HashMap;

public final class HandlerRegistry {
    /**
     * Volatile, so the unlocked null check in getInstance cannot see a registry whose fields are
     * not yet set.
     */
    public static volatile HandlerRegistry instance;
    public final HashMap handlers;

    public static HandlerRegistry getInstance() {
        if (instance == null) {
            synchronized (HandlerRegistry.class) {
                // Checked again under the class lock, so two threads that both passed the first
                // check still build only one registry.
                if (instance == null) {
                    instance = new HandlerRegistry(0);
                }
            }
        }
        return instance;
    }

    public HandlerRegistry(int mode) {
        switch (mode) {
            case 1:
                this.handlers = new HashMap();
                return;
            default:
                this.handlers = new HashMap();
                // Built here but never stored anywhere
                HashMap passwordList = new HashMap();
                passwordList.put(RecordType.FIDO, CredentialSupportHelper.isCredentialSupported() ? new PasswordPreprocessor(12) : new FidoRecordHandler());
                passwordList.put(RecordType.PASSWORD, new PasswordPreprocessor(13));
                return;
        }
    }

    public void put(String appName, String packageName) {
        // A repeated app name overwrites the package name stored for it earlier.
        handlers.put(appName, packageName);
    }
}
