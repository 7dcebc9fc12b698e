/*
 * Runs one of three jobs, chosen by kind. Kind 0 re-posts itself as kind 1 onto the analyzer's
 * mainHandler. Kind 1 cancels the analyzer's pending future if it is unfinished and, when flag is
 * set, calls back with empty results. Kind 2, built by the second constructor, records one
 * migration result in a MigrateDataActivity's mSyncStatus. Once no result there is pending, it
 * combines all results and posts the outcome to the activity after a one-second delay.
 */
package security2;

import com.miui.passwords.ui.activity.MigrateDataActivity;

import app.logging.PasswordsUtils;
import app.ui3.ProgressDialogHolder;

import ref.HoldingReference;

import tasks.ActivityRunnable;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public final class MigrateResultTask implements Runnable {

  public final int kind;
  public final Object target;
  public final boolean flag;
  public final Object payload;

  public MigrateResultTask(SecurityAnalyzer analyzer, boolean flag, SecurityResultCallback callback, int i) {
    this.kind = i;
    this.target = analyzer;
    this.flag = flag;
    this.payload = callback;
  }

  @Override
  public final void run() {
    // Stays null unless every result in mSyncStatus is known.
    Boolean success = null;
    switch (this.kind) {
      default -> {
        HoldingReference migrateTask = (HoldingReference) this.target;
        String event = (String) this.payload;
        MigrateDataActivity activity =
            (MigrateDataActivity) ((WeakReference) migrateTask.activityRef).get();
        // The activity is reached through a weak reference; if it is gone, finishing or destroyed,
        // the result is dropped.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
          String key = event;
          if (key == null) {
            return;
          }
          HashMap packageResults = activity.mSyncStatus;
          // Keys not already in mSyncStatus are ignored, so only pre-registered entries take part.
          if (!packageResults.containsKey(key)) {
            return;
          }
          packageResults.put(key, this.flag);
          // Stays null while any result is still pending.
          success = Boolean.TRUE;
          for (Boolean status : (Collection<Boolean>) packageResults.values()) {
            if (status == null) {
              success = null;
              break;
            }
            // Non-short-circuit AND over unboxed values. For {a: true, b: false} the result is
            // false and is posted; for {a: true, b: null} the loop breaks with null and nothing is
            // posted.
            success = success & status;
          }
          if (success == null) {
            return;
          }
          boolean migrationSuccess = success;
          // The bar jumps to 100 only on success and only when mMigrateMode is not 1.
          if (migrationSuccess && activity.mMigrateMode != 1) {
            ProgressDialogHolder progress = activity.mMigrateProgress;
            if (progress != null) {
              progress.setProgress(100);
            }
          }
          // The outcome reaches the activity as ActivityRunnable kind 4, delayed by 1000 ms.
          activity.mUiHandler.postDelayed(
                  new ActivityRunnable(4, activity, migrationSuccess), 1000L);
        }
      }

      case 0 -> {
        SecurityAnalyzer analyzer = (SecurityAnalyzer) this.target;
        analyzer.mainHandler.post(new MigrateResultTask(analyzer, this.flag, (SecurityResultCallback) this.payload, 1));
      }

      case 1 -> {
        // A future that is still running is cancelled with interruption and logged as a timeout; a
        // finished or absent one is left alone.
        Future task = (Future) ((SecurityAnalyzer) this.target).pendingFuture.get();
        if (task != null && !task.isDone()) {
          task.cancel(true);
          PasswordsUtils.logError("SecurityAnalyzerHelper", "schedule timeout!");
        }
        // With flag false, the timeout path calls nothing back.
        if (this.flag) {
          Map secureAnalysisMap = Collections.emptyMap();
          List leakedPasswords = Collections.emptyList();
          List weakPasswords = Collections.emptyList();
          ((SecurityResultCallback) this.payload).onResult(secureAnalysisMap, leakedPasswords, weakPasswords);
        }
      }
    }
  }

  /**
   * Fixes kind at 2, so run takes its default branch.
   */
  public MigrateResultTask(HoldingReference holdingref, String event, boolean flag) {
    this.kind = 2;
    this.target = holdingref;
    this.payload = event;
    this.flag = flag;
  }
}
