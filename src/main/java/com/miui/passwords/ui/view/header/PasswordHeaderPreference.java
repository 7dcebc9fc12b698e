/*
 * Base preference for dismissible header cards keyed by the string each subclass returns from
 * getHeaderType. isHeaderAvailable looks up the account, keeps it in the account field and asks
 * LayoutHelper whether that key is still enabled for the account name. s(...) fills the title,
 * description, icon and button text from stored resource ids and attaches listener objects built
 * around this preference to the close and action buttons. onOpenClicked and onCloseClicked record
 * clicks, and close also uses the account kept earlier to disable the header, so it relies on
 * isHeaderAvailable having run first.
 */
package com.miui.passwords.ui.view.header;

import android.accounts.Account;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;

import com.miui.passwords.R;

import app.stat.StatTrackerManager;

import analytics.MigrationHelper;

import passwords.AttrIds;

import i0.v_2;

import guide.LayoutHelper;

import miui.accounts.ExtraAccountManager;

import header.HeaderCloseListener;
import header.HeaderOpenListener;

public abstract class PasswordHeaderPreference extends Preference {
    /**
     * Set by isHeaderAvailable; when no account was found it is null, and onCloseClicked then logs
     * an error instead of disabling the header.
     */
    public Account account;
    public TextView actionView;
    /**
     * isHeaderAvailable binds the account to this helper before querying it, and onCloseClicked
     * reuses the same helper to disable the header.
     */
    public final LayoutHelper guideHelper = new LayoutHelper();
    /**
     * These resource ids are filled from styled attributes by the two-argument constructor and
     * applied to the views in s(...); an absent attribute leaves 0.
     */
    public int titleResId;
    public int summaryResId;
    public int iconResId;
    public int buttonTextResId;

    public abstract String getHeaderType();

    public PasswordHeaderPreference(Context context) {
        super(context, null);
        K = R.layout.preference_header_layout;
    }

    public PasswordHeaderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources.Theme theme = context.getTheme();
        // Index order of AttrIds.supplementWarningAttrs as read here: 0 button text, 1 icon, 2 summary, 3
        // title. A missing attribute reads as 0.
        TypedArray a = theme.obtainStyledAttributes(attrs, AttrIds.supplementWarningAttrs, 0, 0);
        titleResId = a.getResourceId(3,0);
        summaryResId = a.getResourceId(2,0);
        iconResId = a.getResourceId(1,0);
        buttonTextResId = a.getResourceId(0,0);
        a.recycle();
    }

    /**
     * With no account it returns false at once and never asks the helper. Otherwise the answer
     * depends on both the header key and the account name, and the account is kept for a later
     * onCloseClicked.
     */
    public final boolean isHeaderAvailable(){
        Context context = a_2;
        account = ExtraAccountManager.getXiaomiAccount(context);
        if (account == null){
            I(false);
            return false;
        }
        guideHelper.bindAccount(context, account);
        return guideHelper.isHeaderEnabled(context, getHeaderType(), account.name);
    }

    /**
     * Subclasses show their toast and then call this, so the stat is recorded after the subclass
     * step.
     */
    public void onCloseClicked() {
        I(false);
        if (account == null){
            MigrationHelper.logError("disablePreferencePermanently " + getHeaderType() + " failed: account is null");
        } else {
            guideHelper.disableHeaderPermanently(a_2, getHeaderType(), account.name);
        }
        // Open and close share one stat id and differ only in the event name suffix; e.g. the sync
        // header records "open_sync_header_close".
        StatTrackerManager.getInstance().recordClick("PasswordHeaderPreference",
                getHeaderType() + "_close", "1930.1.0.1.47143", null);
    }

    public void onOpenClicked() {
        StatTrackerManager.getInstance().recordClick("PasswordHeaderPreference", getHeaderType() + "_open", "1930.1.0.1.47143", null);
    }

    @Override
    public final void s(v_2 holder) {
        super.s(holder);
        View view = holder.a;
        ((ImageView) view.findViewById(R.id.close_button)).setOnClickListener(new HeaderCloseListener(this));
        actionView = view.findViewById(R.id.action_button);
        actionView.setText(buttonTextResId);
        actionView.setOnClickListener(new HeaderOpenListener(this));
        ((TextView) view.findViewById(R.id.title)).setText(titleResId);
        ((TextView) view.findViewById(R.id.description)).setText(summaryResId);
        ((ImageView) view.findViewById(R.id.header_icon)).setImageResource(iconResId);
    }
}
