package clicks;

import android.content.Context;
import android.view.View;

import com.miui.passwords.ui.activity.MigrateDataActivity;
import com.miui.passwords.ui.view.header.pad.PasswordHeaderView;

import app.security.SecurityUtils;
import app.stat.StatTrackerManager;

/**
 * Tap on the large-screen header message: opens what its guide mode offers, as the open button
 * of the matching header preference does, and records the open click.
 */
public final class HeaderClickListener implements View.OnClickListener {
    public final PasswordHeaderView headerView;

    public HeaderClickListener(PasswordHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public final void onClick(View view) {
        String mode = headerView.guideMode;
        if (mode == null) {
            return;
        }
        Context context = headerView.getContext();
        switch (mode) {
            case "open_sync_header":
                SecurityUtils.startAutofillSync(context);
                break;
            case "sync_and_migrate_header":
                MigrateDataActivity.start(context, 3);
                break;
            case "migrate_header":
            case "migrate_failed_header":
                MigrateDataActivity.start(context, 2);
                break;
            default:
                return;
        }
        StatTrackerManager.getInstance().recordClick("PasswordHeaderView", mode + "_open", "1930.1.0.1.47143", null);
    }
}
