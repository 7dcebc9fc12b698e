/*
 * Message banner form of the password header. updateGuideMode asks LayoutHelper which guide mode
 * applies to the current account, then either shows the matching message with normal or warning
 * styling or hides the banner. It runs each time the view becomes visible, so text and colours are
 * recomputed on every show. guideMode starts as "open_sync_header" and holds the last result,
 * which may be null. The constructor attaches a close listener and a click listener built around
 * this view.
 */
package com.miui.passwords.ui.view.header.pad;

import android.accounts.Account;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import analytics.MigrationHelper;

import app.item.MultiTarget;

import com.miui.passwords.R;

import guide.LayoutHelper;

import miui.accounts.ExtraAccountManager;

import miuix.miuixbasewidget.widget.MessageView;

import clicks.HeaderClickListener;

import app.credential4.OsVersion;

import flags.DeviceFlags;

public class PasswordHeaderView extends MessageView {
    public static final int headerId;
    public String guideMode;
    public final LayoutHelper guideHelper;
    /**
     * Reassigned by updateGuideMode only when accounts are supported; otherwise it keeps whatever
     * value it had before.
     */
    public Account account;

    static {
        headerId = 0;
    }

    public PasswordHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.guideMode = "open_sync_header";
        this.guideHelper = new LayoutHelper();
        setOnMessageViewCloseListener(new MultiTarget(19, this));
        setOnClickListener(new HeaderClickListener(this));
    }

    public final void updateGuideMode() {
        int osLevel = OsVersion.DEFAULT_VALUE;
        // The && short-circuits, so when DeviceFlags.accountSupported is false the lookup is
        // skipped and account is not reassigned. The hide branch at the end then works with the
        // earlier value.
        if (DeviceFlags.accountSupported && (this.account = ExtraAccountManager.getXiaomiAccount(getContext())) != null) {
            this.guideMode = guideHelper.getGuideMode(getContext(), account);
            MigrationHelper.logInfo("updateGuideMode:" + this.guideMode);
            // A null mode means there is nothing to show, so the banner is hidden and the helper
            // is told to disable the header for this account.
            if (this.guideMode == null) {
                setVisibility(GONE);
                if (this.account != null) {
                    guideHelper.disableHeaderPermanently(getContext(), guideMode, account.name);
                    return;
                }
                return;
            }
            boolean isWhite = true;
            int messageTextId = 0;
            // Maps each known mode to its message; "open_sync_header" and
            // "sync_and_migrate_header" share one text.
            switch (guideMode) {
                case "migrate_failed_header":
                    messageTextId = R.string.password_data_migrate_failed_description;
                    break;
                case "open_sync_header":
                case "sync_and_migrate_header":
                    messageTextId = R.string.sync_header_preference_description;
                    break;
                case "migrate_header":
                    messageTextId = R.string.migrate_header_preference_tips;
                    break;
            }
            setMessage(getContext().getString(messageTextId));
            // This check decides the palette: when it matches, isWhite becomes false and the
            // warning colours and backgrounds below are used.
            if ("migrate_failed_header" == this.guideMode) {
                isWhite = false;
            }
            if (isWhite) {
                setTextColor(getResources().getColor(R.color.reader_message_text_color));
                setBackground(getResources().getDrawable(R.drawable.reader_message_background));
                // Both branches set the same content description; only the text colour and the
                // drawables differ.
                String contentDescription = getResources().getString(R.string.messageview_close);
                if (g != null) {
                    g.setBackgroundResource(R.drawable.reader_message_close_background);
                    g.setContentDescription(contentDescription);
                }
            } else {
                setTextColor(getResources().getColor(R.color.reader_message_warning_text_color));
                setBackground(getResources().getDrawable(R.drawable.reader_message_warning_background));
                String contentDescription = getResources().getString(R.string.messageview_close);
                if (g != null) {
                    g.setBackgroundResource(R.drawable.reader_message_warning_close_background);
                    g.setContentDescription(contentDescription);
                }
            }
            setVisibility(VISIBLE);
            return;
        }
        // Reached when accounts are unsupported or no account was found.
        setVisibility(GONE);
        if (this.account != null) {
            guideHelper.disableHeaderPermanently(getContext(), guideMode, account.name);
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only a change to VISIBLE triggers a refresh; hiding leaves guideMode and account as they
        // were.
        if (visibility == VISIBLE) {
            updateGuideMode();
        }
    }
}
