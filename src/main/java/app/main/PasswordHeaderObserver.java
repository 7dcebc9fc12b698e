/*
 * Observes the three states that PasswordMainFragment subscribes to and writes each new value into
 * the HeaderInfo of the entrance-card preference held by the fragment's cardHolder, then calls o()
 * on that preference. The HeaderInfo object is changed in place and assigned back, never replaced.
 * If cardHolder or its config is null, the value is dropped rather than kept. This happens when a
 * value arrives before x0 has built the card, or when x0 could not build it.
 */
package app.main;

import androidx.lifecycle.z_2;

import app.list.HeaderInfo;
import app.cloudconfig.PasswordCloudConfigManager;

import com.miui.passwords.ui.view.HoldEntranceCardsNormalSizePreference;

public final class PasswordHeaderObserver implements z_2 {
    /**
     * PasswordMainFragment.v0 uses 0 for firstState, 1 for secondState and 2 for thirdState.
     */
    public final int action;
    public final PasswordMainFragment fragment;

    public PasswordHeaderObserver(PasswordMainFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void a(Object obj) {
        // The action selects which part of the card data the observed value updates
        switch (this.action) {
            // Copies five fields into the existing HeaderInfo instead of replacing it. wifiCount
            // is left alone because action 1 owns it. totpCount is also written by action 2, so
            // the later update wins.
            case 0:
                // The first state carries a whole HeaderInfo, while the other two carry single
                // strings.
                HeaderInfo headerInfo = (HeaderInfo) obj;
                PasswordCloudConfigManager passwordCloudConfigManager = this.fragment.cardHolder;
                if (passwordCloudConfigManager != null) {
                    HoldEntranceCardsNormalSizePreference config = (HoldEntranceCardsNormalSizePreference) passwordCloudConfigManager.config;
                    if (config != null) {
                        HeaderInfo existingInfo = config.cardCounts;
                        existingInfo.allCount = headerInfo.allCount;
                        existingInfo.passkeyCount = headerInfo.passkeyCount;
                        existingInfo.totpCount = headerInfo.totpCount;
                        existingInfo.securityCount = headerInfo.securityCount;
                        existingInfo.recentlyDeletedCount = headerInfo.recentlyDeletedCount;
                        config.cardCounts = existingInfo;
                        // Calls o() after the counts change, as x0 does after giving the card its
                        // first HeaderInfo.
                        config.o();
                    }
                }
                return;
            case 1:
                String str = (String) obj;
                PasswordCloudConfigManager passwordCloudConfigManager2 = this.fragment.cardHolder;
                if (passwordCloudConfigManager2 != null) {
                    HoldEntranceCardsNormalSizePreference config2 = (HoldEntranceCardsNormalSizePreference) passwordCloudConfigManager2.config;
                    if (config2 != null) {
                        HeaderInfo existingInfo = config2.cardCounts;
                        // The second state carries one string, used only for wifiCount.
                        existingInfo.wifiCount = str;
                        config2.cardCounts = existingInfo;
                        config2.o();
                    }
                }
                return;
            default:
                // Any action other than 0 or 1 writes totpCount.
                String str2 = (String) obj;
                // Only thirdState uses this branch, with action 2.
                PasswordCloudConfigManager passwordCloudConfigManager3 = this.fragment.cardHolder;
                if (passwordCloudConfigManager3 != null) {
                    HoldEntranceCardsNormalSizePreference config3 = (HoldEntranceCardsNormalSizePreference) passwordCloudConfigManager3.config;
                    if (config3 != null) {
                        HeaderInfo existingInfo = config3.cardCounts;
                        existingInfo.totpCount = str2;
                        config3.cardCounts = existingInfo;
                        config3.o();
                    }
                }
                return;
        }
    }
}
