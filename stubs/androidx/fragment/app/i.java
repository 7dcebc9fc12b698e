// Stand-in for a merged lambda class of the fragment package: the app's view model observers.
package androidx.fragment.app;

import android.text.TextUtils;

import androidx.lifecycle.z_2;
import androidx.preference.Preference;

import app.credential4.CredentialDataManager2;
import app.navigation.PageNavigatorFragment;
import app.passkey.fragment.AllPasskeysFragment;
import app.passkey.fragment.AllPasskeysHostFragment;
import app.wifi.AllWifiFragment;
import app.wifi.ListCallback;
import app.wifi.WifiHostFragment;

import com.miui.passwords.ui.activity.passkey.PasskeyDisplayInfo;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import security2.AllSecurityNormalFragment;

/**
 * Observers the app's screens put on shared view model values (the bodies were moved into this
 * class by the shrinker). The kind says which screen and value:
 * 1 a deleted passkey: the passkey list drops its entry;
 * 2 a deleted passkey: the passkey host shows its default content;
 * 3 a deleted password: the security page forgets it and refreshes its recommendations;
 * 4 a deleted Wi-Fi network: the network list is fetched again;
 * 5 a deleted Wi-Fi network: the Wi-Fi host shows its default content;
 * 6 the password list's selection state: the page navigator keeps it.
 */
public final class i implements z_2 {
    public final int a;
    public final Object b;

    public i(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public void a(Object value) {
        switch (a) {
            case 1: {
                AllPasskeysFragment fragment = (AllPasskeysFragment) b;
                PasskeyDisplayInfo info = (PasskeyDisplayInfo) value;
                if (info == null || TextUtils.isEmpty(info.accountUuid)) {
                    return;
                }
                fragment.shownKeys.remove(info.accountUuid);
                if (fragment.passkeyList != null) {
                    fragment.passkeyList.removeIf(item -> item != null && info.accountUuid.equals(item.accountUuid));
                }
                if (fragment.passkeyCategory != null) {
                    Preference preference = fragment.passkeyCategory.N(info.accountUuid);
                    if (preference != null) {
                        fragment.passkeyCategory.Q(preference);
                    }
                }
                fragment.updateEmptyState();
                return;
            }
            case 2:
                ((AllPasskeysHostFragment) b).openDefaultContent();
                return;
            case 3: {
                AllSecurityNormalFragment fragment = (AllSecurityNormalFragment) b;
                PasswordDisplayInfo info = (PasswordDisplayInfo) value;
                if (info != null && fragment.pendingInfo != null && TextUtils.equals(fragment.pendingInfo.accountUuid, info.accountUuid)) {
                    fragment.pendingInfo = null;
                }
                if (fragment.recommendationFragment != null) {
                    fragment.recommendationFragment.refreshRecommendations();
                }
                return;
            }
            case 4: {
                AllWifiFragment fragment = (AllWifiFragment) b;
                if (fragment.activity != null) {
                    CredentialDataManager2.instance.fetchPasskeyDisplayData(fragment.activity, new ListCallback(0, fragment), 5);
                }
                return;
            }
            case 5:
                ((WifiHostFragment) b).openDefaultContent();
                return;
            default:
                ((PageNavigatorFragment) b).selectionActive = Boolean.TRUE.equals(value);
                return;
        }
    }
}
