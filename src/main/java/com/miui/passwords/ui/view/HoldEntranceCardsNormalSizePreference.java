/*
 * A preference row holding six entry cards, each of which opens a section of the app. s binds the
 * row: it finds each card, adds touch feedback, sets the icon and title, and fills in counts from
 * cardCounts when that is present. Only if host is set does it make this object the cards' click
 * listener. onClick drops repeated taps, sends a navigation request for the tapped card's screen,
 * logs a page event, then posts a delayed task. cardCounts and host must be set before binding for
 * counts and clicks to appear.
 */
package com.miui.passwords.ui.view;

import app.logging.PasswordsUtils;

import app.navigator.NavigationController;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;

import app.route.NavigationRequest;

import app.credential.task.PasswordController;

import app.passkey.fragment.AllPasskeysHostFragment;

import i0.v_2;

import app.totp2.TotpCaptchaPhoneFragment;

import com.miui.passwords.R;

import miuix.animation.Folme;

import app.ui.dropdown.DispatchRunnable;

import app.preference.card.CardPreference;

import app.main.PasswordMainFragment;

import app.list.HeaderInfo;

import app.password.detail.AllPasswordsFragment;

import security2.AllSecurityNormalFragment;

import app.passwords.list.RecentlyDeletedFragment;

import app.wifi.WifiHostFragment;

public class HoldEntranceCardsNormalSizePreference extends Preference implements View.OnClickListener, CardPreference {
    /**
     * Counts shown on the cards; while null, binding leaves each card's number text as it was.
     */
    public HeaderInfo cardCounts;
    /**
     * While true, onClick returns at once; it is set on each accepted click, and within this class
     * only the unmatched-id branch clears it.
     */
    public boolean clickInProgress;
    public Context context;
    /**
     * Supplies the main fragment used for navigation; when null, s attaches no click listeners.
     */
    public PasswordController host;
    /**
     * Time of the last accepted click in milliseconds, used for the 300 ms spacing check.
     */
    public long lastClickTime;
    public Handler handler;

    public HoldEntranceCardsNormalSizePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        this.clickInProgress = false;
        this.lastClickTime = 0L;
    }

    public HoldEntranceCardsNormalSizePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.clickInProgress = false;
        this.lastClickTime = 0L;
        this.context = context;
        K = R.layout.hold_entrance_cards_not_fullscreen_preference;
        if (s) {
            s = false;
            o();
        }
        // A main-looper handler, so the task posted at the end of onClick runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final boolean isAnimationEnabled() {
        return false;
    }

    @Override
    public final boolean isCardStyle() {
        return false;
    }

    @Override // View.OnClickListener
    public void onClick(View v) {
        long clickTime = System.currentTimeMillis();
        if (this.clickInProgress) {
            PasswordsUtils.logDebug("HoldEntranceCardsNormalSizePreference", "on click is clicked , return!");
            return;
        }
        // The absolute difference is used, so a clock set backwards also counts as close. Example:
        // with the last click at 1000, a tap at 1250 gives 250 < 300 and is dropped, while a tap
        // at 1300 is accepted.
        if (Math.abs(clickTime - this.lastClickTime) < 300) {
            PasswordsUtils.logDebug("HoldEntranceCardsNormalSizePreference", "on click is interval , return!");
            return;
        }
        // The guard and the time are set before the switch, so any click arriving while navigation
        // starts is dropped.
        this.clickInProgress = true;
        this.lastClickTime = clickTime;
        switch (v.getId()) {
            case R.id.all /* 2131361903 */: {
                PasswordMainFragment mainFragment = (PasswordMainFragment) this.host.mainFragment;
                NavigationController navigator = NavigationController.getNavigator(mainFragment);
                Bundle bundle = new Bundle();
                // Each target carries its own navigator_data_id: 0 for all passwords, 1 for
                // passkeys, 2 for authenticators, 3 for Wi-Fi, 4 for security and 5 for recently
                // deleted.
                bundle.putInt("navigator_data_id", 0);
                // Every branch passes the same numeric arguments; only the target class and the
                // bundle id differ.
                navigator.setListener(new NavigationRequest(-1, AllPasswordsFragment.class, bundle, false, 0));
                PasswordMainFragment.logEvent(mainFragment, "all_password_page");
                break;
            }
            case R.id.security /* 2131362273 */: {
                PasswordMainFragment mainFragment = (PasswordMainFragment) this.host.mainFragment;
                NavigationController navigator = NavigationController.getNavigator(mainFragment);
                Bundle bundle = new Bundle();
                bundle.putInt("navigator_data_id", 4);
                navigator.setListener(new NavigationRequest(-1, AllSecurityNormalFragment.class, bundle, false, 0));
                PasswordMainFragment.logEvent(mainFragment, "security_page");
                break;
            }
            case R.id.passkeys /* 2131362561 */: {
                PasswordMainFragment mainFragment = (PasswordMainFragment) this.host.mainFragment;
                NavigationController navigator = NavigationController.getNavigator(mainFragment);
                Bundle bundle = new Bundle();
                bundle.putInt("navigator_data_id", 1);
                navigator.setListener(new NavigationRequest(-1, AllPasskeysHostFragment.class, bundle, false, 0));
                PasswordMainFragment.logEvent(mainFragment, "passkey_page");
                break;
            }
            case R.id.recently_deleted /* 2131362620 */: {
                PasswordMainFragment mainFragment = (PasswordMainFragment) this.host.mainFragment;
                NavigationController navigator = NavigationController.getNavigator(mainFragment);
                Bundle bundle = new Bundle();
                bundle.putInt("navigator_data_id", 5);
                navigator.setListener(new NavigationRequest(-1, RecentlyDeletedFragment.class, bundle, false, 0));
                PasswordMainFragment.logEvent(mainFragment, "recently_delete_page");
                break;
            }
            case R.id.authenticators /* 2131362840 */: {
                PasswordMainFragment mainFragment = (PasswordMainFragment) this.host.mainFragment;
                NavigationController navigator = NavigationController.getNavigator(mainFragment);
                Bundle bundle = new Bundle();
                bundle.putInt("navigator_data_id", 2);
                navigator.setListener(new NavigationRequest(-1, TotpCaptchaPhoneFragment.class, bundle, false, 0));
                PasswordMainFragment.logEvent(mainFragment, "totp_captcha_page");
                break;
            }
            case R.id.wifi /* 2131362938 */: {
                PasswordMainFragment mainFragment = (PasswordMainFragment) this.host.mainFragment;
                NavigationController navigator = NavigationController.getNavigator(mainFragment);
                Bundle bundle = new Bundle();
                bundle.putInt("navigator_data_id", 3);
                navigator.setListener(new NavigationRequest(-1, WifiHostFragment.class, bundle, false, 0));
                PasswordMainFragment.logEvent(mainFragment, "wifi_page");
                break;
            }
            default:
                // An unknown view id releases the guard at once and posts no task, but
                // lastClickTime has already moved, so taps in the next 300 ms are still dropped.
                this.clickInProgress = false;
                return;
        }
        // Posted 300 ms after a handled click, on the main thread.
        this.handler.postDelayed(new DispatchRunnable(8, this), 300L);
    }

    @Override // androidx.preference.Preference
    public final void s(v_2 holder) {
        super.s(holder);
        // Cards are found by view id in the bound item; the same ids choose the branch in onClick.
        EntranceCardView all = (EntranceCardView) holder.a.findViewById(R.id.all);
        // Each card gets the same touch feedback before its content is set.
        Folme.useAt(all).touch().setTintMode(-1).handleTouchOf(all);
        all.setIcon(R.drawable.ic_all_security);
        all.setTitle(this.context.getString(R.string.passwords_name));
        // Counts are written only when cardCounts exists, so a rebind without counts keeps the
        // numbers already shown.
        if (this.cardCounts != null) {
            all.setNumer(this.cardCounts.allCount);
        }
        EntranceCardView passkey = (EntranceCardView) holder.a.findViewById(R.id.passkeys);
        Folme.useAt(passkey).touch().setTintMode(-1).handleTouchOf(passkey);
        passkey.setIcon(R.drawable.ic_passkey_large);
        passkey.setTitle(this.context.getString(R.string.passkeys_name));
        if (this.cardCounts != null) {
            passkey.setNumer(this.cardCounts.passkeyCount);
        }
        EntranceCardView authenticator = (EntranceCardView) holder.a.findViewById(R.id.authenticators);
        Folme.useAt(authenticator).touch().setTintMode(-1).handleTouchOf(authenticator);
        authenticator.setIcon(R.drawable.ic_authenticator_large);
        authenticator.setTitle(this.context.getString(R.string.totp));
        if (this.cardCounts != null) {
            authenticator.setNumer(this.cardCounts.totpCount);
        }
        EntranceCardView wifi = (EntranceCardView) holder.a.findViewById(R.id.wifi);
        Folme.useAt(wifi).touch().setTintMode(-1).handleTouchOf(wifi);
        wifi.setIcon(R.drawable.ic_wifi_large);
        wifi.setTitle(this.context.getString(R.string.wifi_list));
        if (this.cardCounts != null) {
            wifi.setNumer(this.cardCounts.wifiCount);
        }
        EntranceCardView security = (EntranceCardView) holder.a.findViewById(R.id.security);
        Folme.useAt(security).touch().setTintMode(-1).handleTouchOf(security);
        security.setIcon(R.drawable.ic_security_large);
        security.setTitle(this.context.getString(R.string.security_home_title));
        if (this.cardCounts != null) {
            security.setNumer(this.cardCounts.securityCount);
        }
        EntranceCardView recentlyDeleted = (EntranceCardView) holder.a.findViewById(R.id.recently_deleted);
        Folme.useAt(recentlyDeleted).touch().setTintMode(-1).handleTouchOf(recentlyDeleted);
        recentlyDeleted.setIcon(R.drawable.ic_delete);
        recentlyDeleted.setTitle(this.context.getString(R.string.recently_deleted));
        if (this.cardCounts != null) {
            recentlyDeleted.setNumer(this.cardCounts.recentlyDeletedCount);
        }
        // With no host, no listener is attached, which also keeps onClick from reading a null
        // host.
        if (this.host != null) {
            all.setOnClickListener(this);
            passkey.setOnClickListener(this);
            authenticator.setOnClickListener(this);
            wifi.setOnClickListener(this);
            security.setOnClickListener(this);
            recentlyDeleted.setOnClickListener(this);
        }
    }
}
