/*
 * Runs one of two background jobs, chosen by kind, and the meaning of each field depends on that
 * kind. Kind 0 computes the full password analysis on a SecurityAnalyzer and cancels that run's
 * timeout future. When notify is set, it posts either the results or a failure task to the
 * analyzer's mainHandler. Any other kind appends one line to a BufferedLogPersister's buffer under
 * its lock. The buffer is flushed to a file when forced or after 20 entries.
 */
package security2;

import com.miui.passwords.PasswordsApp;

import app.credential4.BufferedLogPersister;
import app.credential4.PasswordSecurityDetector;
import app.logging.PasswordsUtils;
import app.drasatia.RunnableTask;

import java.util.Collections;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.locks.ReentrantLock;

public final class LogFlushTask implements Runnable {

  public final int kind;
  /**
   * A SecurityAnalyzer for kind 0, or a BufferedLogPersister otherwise.
   */
  public final Object owner;
  public final boolean notify;
  /**
   * The timeout ScheduledFuture for kind 0, or the log line otherwise.
   */
  public final Comparable key;
  /**
   * A SecurityResultCallback for kind 0, or the PasswordsApp passed to writeToFile otherwise.
   */
  public final Object arg;

  public LogFlushTask(Object owner, Comparable key, boolean flag, Object obj, int i) {
    this.kind = i;
    this.owner = owner;
    this.key = key;
    this.notify = flag;
    this.arg = obj;
  }

  @Override
  public final void run() {
    String str = null;
    switch (this.kind) {
      case 0 -> {
        SecurityAnalyzer security = (SecurityAnalyzer) this.owner;
        Future task = (ScheduledFuture) this.key;
        boolean notify = this.notify;
        SecurityResultCallback callback = (SecurityResultCallback) this.arg;
        security.getClass();
        try {
          // Each detection whose switch is off yields an empty collection instead of a query, so
          // all three fields are non-null after this block succeeds.
          security.duplicateGroups =
                  (PasswordSecurityDetector.getInstance(security.appContext)
                          .isDuplicateDetectionEnabled()
                          ? security.queryDuplicatePasswords()
                          : Collections.emptyMap());
          security.leakedPasswords =
                  (PasswordSecurityDetector.getInstance(security.appContext).isLeakDetectionEnabled()
                          ? security.queryLeakedPasswords(security.appContext)
                          : Collections.emptyList());
          security.weakPasswords =
                  (PasswordSecurityDetector.getInstance(security.appContext).isWeakDetectionEnabled()
                          ? security.queryWeakPasswords(security.appContext)
                          : Collections.emptyList());
          // Passkeys are loaded and attached only after the password results are stored, and
          // duplicate groups are applied last.
          security.loadPasskeys();
          security.attachPasskeys();
          security.applyDuplicateGroups();
          // The timeout future is cancelled on success and on failure; cancel(false) does not
          // interrupt it if it is already running.
          task.cancel(false);
          if (notify) {
            // Kind 1 of AnalysisResultTask substitutes empty collections for any null field before
            // calling back.
            security.mainHandler.post(new AnalysisResultTask(security, callback, 1));
          }
        } catch (Exception exception) {
          task.cancel(false);
          PasswordsUtils.logErrorWithThrowable(
                  "SecurityAnalyzerHelper", "fetchAllAnalysisData error", exception);
          if (notify) {
            // On failure the callback gets a RunnableTask with code 23 instead of results.
            security.mainHandler.post(new RunnableTask(23, callback));
          }
        }
      }

      default -> {
        String logLine = (String) this.key;
        BufferedLogPersister persister = (BufferedLogPersister) this.owner;
        StringBuilder buf = persister.pendingLog;
        ReentrantLock lock = persister.bufferLock;
        // The lock guards pendingLog and pendingCount, which every log task on the same persister
        // shares.
        lock.lock();
        try {
          buf.append(logLine);
          persister.pendingCount += 1;
          // Flush when forced or after 20 buffered entries.
          if (this.notify || persister.pendingCount >= 20) {
            // The snapshot and reset happen under the lock, while the file write below runs after
            // unlock. For example, the 20th append makes pendingCount 20, so all 20 lines are
            // flushed and the count restarts at 0.
            str = buf.toString();
            buf.setLength(0);
            persister.pendingCount = 0;
          }
        } finally {
          lock.unlock();
        }
        // A forced flush with an empty line and an empty buffer produces an empty string and skips
        // the write.
        if (str != null && !str.isEmpty()) {
          persister.writeToFile((PasswordsApp) this.arg, str);
        }
      }
    }
  }
}
