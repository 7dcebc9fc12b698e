/*
 * Runnable that does one of two jobs for a BufferedLogPersister, chosen by mode. Mode 0 drains the
 * pending buffer through flushPending. Any other mode scans the log directory and submits a
 * compress task for each file of at least 20971520 bytes. The persister uses mode 0 as its
 * shutdown hook and mode 1 at startup and whenever its target file changes.
 */
package app.credential4;

import android.util.Log;

import com.miui.passwords.PasswordsApp;

import java.io.File;
import java.util.ArrayList;

import app.async.TaskExecutors;
import app.ui.dropdown.DispatchRunnable;

public final class LogWorker implements Runnable {
    public final BufferedLogPersister persister;

    // 0: force flush of the pending buffer, otherwise startup compress check
    public final int mode;

    public LogWorker(BufferedLogPersister persister, int mode) {
        this.mode = mode;
        this.persister = persister;
    }

    @Override
    public final void run() {
        int currentMode = this.mode;
        BufferedLogPersister persister = this.persister;
        switch (currentMode) {
            case 0:
                BufferedLogPersister.flushPending(persister);
                break;
            default:
                // Without the app instance the directory cannot be found, so the check is skipped
                // with a warning.
                PasswordsApp context = PasswordsApp.instance;
                if (context == null) {
                    Log.w("BufferedLogPersister", "Startup compress check failed: App context is null");
                    return;
                }
                File logDir = BufferedLogPersister.getLogDir(context);
                if (logDir == null) return;

                // Collect files of at least 20MB
                ArrayList<File> largeFiles = new ArrayList<>();
                File[] listFiles = logDir.listFiles(new LogFileFilter(0));
                // listFiles returns null when the directory cannot be read, which leaves the list
                // empty and submits nothing.
                if (listFiles != null) {
                    for (File file : listFiles) {
                        if (file.length() >= 20971520L) {
                            largeFiles.add(file);
                        }
                    }
                }

                // Submit compress task to TaskExecutors
                ArrayList<File> largeFileList = largeFiles;
                for (File file : largeFileList) {
                    TaskExecutors executor = TaskExecutors.getInstance();
                    DispatchRunnable compressTask = new DispatchRunnable(14, file);
                    executor.execute(compressTask);
                }
                break;
        }
    }
}
