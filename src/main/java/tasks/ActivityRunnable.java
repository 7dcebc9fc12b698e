package tasks;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.miui.passwords.R;
import com.miui.passwords.ui.activity.MigrateDataActivity;

import app.sheet.AnimatedSheetPanel;

/**
 * A step run later on an activity's main thread, by kind:
 * 4 ends the migration screen with its overall result (the progress dialog closes, a failure is
 * told in a toast, the result is set and the screen finishes);
 * 5 applies a sheet's light or dark theme to its window's system bar icons.
 */
public class ActivityRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public ActivityRunnable(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                MigrateDataActivity activity = (MigrateDataActivity) target;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (activity.mMigrateProgress != null) {
                    activity.mMigrateProgress.cancelled = true;
                    Dialog dialog = activity.mMigrateProgress.dialog;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                if (!flag) {
                    Toast.makeText(activity.getApplicationContext(), R.string.password_data_migrate_failed_description, Toast.LENGTH_SHORT).show();
                }
                activity.setResult(flag ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                activity.finish();
                return;
            }
            case 5: {
                Activity activity = ((AnimatedSheetPanel) target).activity;
                View decor = activity.getWindow().getDecorView();
                int lightBars = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                int flags = decor.getSystemUiVisibility();
                decor.setSystemUiVisibility(flag ? (flags | lightBars) : (flags & ~lightBars));
                return;
            }
            default:
        }
    }
}
