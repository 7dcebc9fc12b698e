package callback;

import com.miui.passwords.ui.view.SecurityHeaderPreference;

/**
 * The security info sheet's close action: dismisses the sheet its header opened.
 */
public final class SecurityInfoCallback {
    public final SecurityHeaderPreference header;

    public SecurityInfoCallback(SecurityHeaderPreference header) {
        this.header = header;
    }

    public final void onClose() {
        if (header.stateHolder != null) {
            header.stateHolder.dismiss();
        }
    }
}
