/*
 * Handles clicks on a message view in one of two exclusive ways. If a click callback is set, the
 * click is forwarded through it and nothing else happens. Otherwise the view is hidden, and if a
 * close listener is set, its header view reports the close, shows a toast chosen by its guide mode
 * and records a click statistic.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.passwords.security.SharedCallbackHandler;
import app.stat.StatTrackerManager;
import app.credentialtype.CacheType;
import app.item.MultiTarget;
import app.layout.LayoutHelper;
import com.miui.passwords.ui.view.header.pad.PasswordHeaderView;

import miuix.miuixbasewidget.widget.MessageView;

public final class MessageViewClickListener implements View.OnClickListener {
    public final MessageView messageView;

    public MessageViewClickListener(MessageView view) {
        this.messageView = view;
    }

    @Override
    public void onClick(View view) {
        MessageClickHandler callback = this.messageView.e;
        if (callback != null) {
            // The callback is cast to SharedCallbackHandler; its owner receives the click together
            // with the message view held in its payload.
            SharedCallbackHandler handler = (SharedCallbackHandler) callback;
            ((com.google.android.material.datepicker.n_2) handler.owner).onClick((MessageView) handler.payload);
        } else {
            // 8 is View.GONE, so the message disappears whether or not a close listener follows.
            this.messageView.setVisibility(8);
            MessageCloseListener closeListener = this.messageView.d;
            if (closeListener != null) {
                MultiTarget outerTarget = (MultiTarget) closeListener;
                PasswordHeaderView headerView = (PasswordHeaderView) outerTarget.target;
                // The report needs an account name, so it is skipped when no account is attached;
                // the toast and the statistic below still run.
                if (headerView.account != null) {
                    Context context = headerView.getContext();
                    String guideMode = headerView.guideMode;
                    String name = headerView.account.name;
                    LayoutHelper.reportHeaderAction(context, guideMode, name);
                }
                String mode = headerView.guideMode;
                // The four modes form two pairs that each share one message; any other guide mode
                // shows no toast.
                switch (mode) {
                    case "open_sync_header":
                    case "sync_and_migrate_header":
                        Context appContext = headerView.getContext();
                        Toast.makeText(appContext.getApplicationContext(), 2131886731, 0).show();
                        break;
                    case "migrate_failed_header":
                    case "migrate_header":
                        Context appContext2 = headerView.getContext();
                        Toast.makeText(appContext2.getApplicationContext(), 2131886730, 0).show();
                        break;
                }
                StringBuilder builder = new StringBuilder();
                String guideMode = headerView.guideMode;
                // The statistic location is built from the current guide mode with the "_close"
                // suffix.
                String location = CacheType.appendTo(builder, guideMode, "_close");
                StatTrackerManager.getInstance().recordClick("PasswordHeaderView", location, "1930.1.0.1.47143", null);
            }
        }
    }
}
