/*
 * Fakes gradual progress for a cloud migration dialog while real work runs elsewhere. It asks a
 * content provider for an expected migration time, derives a maximum step and a sleep interval
 * from it, and then raises progress by random steps toward a random cap. Each value is posted to
 * the dialog's handler. The loop ends when the holder behind dialogRef is gone or cancelled, or
 * when the thread is interrupted. run reads the holder only through dialogRef.
 */
package app.ui3;

import android.content.Context;
import android.os.Bundle;

import analytics.MigrationHelper;

import com.miui.passwords.password.cloud_migration.CloudMigrationProvider;

import java.lang.ref.WeakReference;
import java.util.Random;

public final class MigrationProgressTask implements Runnable {
    public final ProgressDialogHolder holder;
    public final Context context;
    public final int startProgress;
    public final WeakReference<ProgressDialogHolder> dialogRef;

    public MigrationProgressTask(ProgressDialogHolder holder, Context context, int startProgress, WeakReference<ProgressDialogHolder> dialogRef) {
        this.holder  = holder;
        this.context = context;
        this.startProgress = startProgress;
        this.dialogRef     = dialogRef;
    }

    @Override
    public final void run() {
        Random random = new Random();
        long migrateTime = getMigrateTime(context);
        // With the default migrate time of 36, count is 66.
        int count = (int) migrateTime + 30;
        // If startProgress + 1 already reaches the cap, the loop never runs and nothing is posted.
        int progress = startProgress + 1;
        int maxProgressForCalculateTime = 80;
        // For count 66, the step is 80 / 66 = 1, so every increment is exactly 1. A count of 40
        // gives a step of 2 and increments of 1 or 2.
        int progressStep = getProgressStep(count, maxProgressForCalculateTime);
        // For counts up to 80 the interval is one second; 250 gives 250 / 80 = 3, so 3000 ms.
        int intervalTime = getIntervalTime(count);
        // The simulated progress stops at a random value between 80 and 94
        int randomScope = maxProgressForCalculateTime + random.nextInt(15);
        MigrationHelper.logInfo("intervalTime = " + intervalTime + ", progressStep = " + progressStep);
        while (progress < randomScope) {
            // nextInt(progressStep) yields 0 to progressStep - 1, so each increment is between 1
            // and progressStep.
            progress += (1 + random.nextInt(progressStep));
            if (progress > randomScope) {
                progress = randomScope;
            }
            // The weak reference is read again on each pass, so a dismissed and collected dialog
            // stops the loop on the next iteration.
            ProgressDialogHolder holder = dialogRef.get();
            if (holder == null || holder.cancelled) {
                MigrationHelper.logError("migrate cloud process dialog is cancelled");
                break;
            }
            // The value is copied because the lambda needs an effectively final variable, and
            // because progress keeps changing on this thread.
            int finalProgress = progress;
            // setProgress runs on the handler's thread, and the holder is looked up again there
            // because it may be gone by the time the post executes.
            holder.handler.post(() -> {
                ProgressDialogHolder h = dialogRef.get();
                if (h != null) {
                    h.setProgress(finalProgress);
                }
            });
            try {
                Thread.sleep(intervalTime);
            } catch (InterruptedException e) {
                MigrationHelper.logException("migrate cloud process dialog is interrupted", e);
                break;
            }
        }
    }

    private int getProgressStep(int count, int maxProgressForCalculateTime) {
        int progressStep;
        if (count > maxProgressForCalculateTime) {
            progressStep = 1;
        } else {
            progressStep = maxProgressForCalculateTime / count;
        }
        return progressStep;
    }

    private int getIntervalTime(int count) {
        int intervalTime = 1000;
        if (count > 80) {
            // Longer migrations slow the progress down by whole seconds
            int times = count / 80;
            intervalTime = (int)(times * 1000.0d);
        }
        return intervalTime;
    }

    private long getMigrateTime(Context context) {
        MigrationHelper.logInfo("getMigrateTime");
        // This default of 36 is kept when the provider returns no bundle or the bundle lacks the
        // result key.
        long migrateTime = 12 * 3;
        Bundle bundle = context.getContentResolver().call(CloudMigrationProvider.CLOUD_MIGRATION_URI,
                "statisticKeyBagSyncTimeConsume", null, null);
        if (bundle != null) {
            migrateTime = bundle.getLong("statisticKeyBagSyncTimeConsumeResult", migrateTime);
        }
        MigrationHelper.logInfo("getMigrateTime: " + (bundle == null) + " = " + migrateTime);
        return migrateTime;
    }
}
