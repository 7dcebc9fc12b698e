/*
 * Buffers timestamped log lines in memory and appends them to size-capped text files under the
 * app's files dir at passwords/log. log() formats a line and either buffers it or hands it to an
 * executor task, which it does once the buffer would reach 20 lines or a write is forced.
 * flushPending drains the buffer into the file chosen by selectLogFile and submits a compress task
 * when that file has reached 20971520 bytes. selectLogFile also trims the compressed files to nine
 * and switches to a freshly created file when the newest one is full. pendingLog and pendingCount
 * are shared under bufferLock, while appends to each file are serialized by one lock per absolute
 * path.
 */
package app.credential4;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.miui.passwords.PasswordsApp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import miui.cloud.os.SystemProperties;

import app.async.TaskExecutors;
import app.cloudrequest.TaskRunnable;
import app.ui.dropdown.DispatchRunnable;
import autofill2.LongMapper;
import autofill2.ResultMapper;
import security2.LogFlushTask;

public final class BufferedLogPersister {
    public static final BufferedLogPersister INSTANCE = new BufferedLogPersister();
    /**
     * One SimpleDateFormat per thread, since that class is not safe to share across threads; one
     * pattern stamps each line and the other names new files.
     */
    public static final ThreadLocal<SimpleDateFormat> lineTimeFormat = ThreadLocal.withInitial(new DateFormatSupplier(0));
    public static final ThreadLocal<SimpleDateFormat> fileNameFormat = ThreadLocal.withInitial(new DateFormatSupplier(1));
    /**
     * Absolute path of the file returned by the previous selectLogFile call; it is null until a
     * file is first selected, so the first selection always counts as a switch.
     */
    public String lastFilePath = null;
    /**
     * Per-path locks so that concurrent writeToFile calls on the same file append one at a time;
     * entries are created on demand and dropped once the file is gone.
     */
    public final ConcurrentHashMap<String, ReentrantLock> fileLocks = new ConcurrentHashMap<>();
    /**
     * Lines not yet written to disk; pendingLog and pendingCount are read and changed only while
     * bufferLock is held.
     */
    public final StringBuilder pendingLog;
    public int pendingCount;
    public final ReentrantLock bufferLock;
    public final Handler handler;

    public BufferedLogPersister() {
        this.pendingLog = new StringBuilder();
        this.pendingCount = 0;
        this.bufferLock = new ReentrantLock();
        this.handler = new Handler(Looper.getMainLooper());
        TaskRunnable scheduledFlushTask = new TaskRunnable(20, this);
        Runtime runtime = Runtime.getRuntime();
        // The hook runs LogWorker mode 0, which is flushPending, so buffered lines are written
        // when the runtime shuts down normally.
        Thread shutdownHook = new Thread(new LogWorker(this, 0), "BufferedLog-ShutdownHook");
        runtime.addShutdownHook(shutdownHook);
        // The periodic task is first posted on the main looper 30000 ms after construction.
        handler.postDelayed(scheduledFlushTask, 30000L);
        TaskExecutors executor = TaskExecutors.getInstance();
        // Startup check that hands any log file already at the size limit to the compress task.
        LogWorker startupCleanupTask = new LogWorker(this, 1);
        executor.execute(startupCleanupTask);
    }

    /**
     * Takes a snapshot of the buffer under bufferLock, empties it and resets the counter, then
     * does the file I/O with the lock released, so log() callers are not held up by disk writes.
     * It does nothing when the app instance is null or nothing is pending.
     */
    public static void flushPending(BufferedLogPersister persister) {
        String contentToFlush = null;
        StringBuilder logContentRef = persister.pendingLog;
        PasswordsApp context = PasswordsApp.instance;
        if (context == null) {
            Log.w("BufferedLogPersister", "Force flush failed: App context is null");
            return;
        }
        ReentrantLock lock = persister.bufferLock;
        lock.lock();
        try {
            int count = persister.pendingCount;
            if (count > 0) {
                contentToFlush = logContentRef.toString();
                logContentRef.setLength(0);
                persister.pendingCount = 0;
            }
        } finally {
            lock.unlock();
        }
        if (contentToFlush == null || contentToFlush.isEmpty()) return;
        persister.writeToFile(context, contentToFlush);
        // The file is picked again after the write, and the size check applies to whatever file
        // that call returns.
        File targetFile = persister.selectLogFile(context);
        if (targetFile != null) {
            long fileSize = targetFile.length();
            long maxSize = 20971520L;
            if (fileSize >= maxSize) {
                String fileName = targetFile.getName();
                Log.d("BufferedLogPersister", "File reaches max size(50M), trigger compress: " + fileName);
                TaskExecutors compressExecutor = TaskExecutors.getInstance();
                DispatchRunnable compressTask = new DispatchRunnable(14, targetFile);
                compressExecutor.execute(compressTask);
            }
        }
    }

    /**
     * Returns filesDir/passwords/log, creating missing parent folders; it returns null when
     * filesDir is null or mkdirs fails, and every caller stops on null.
     */
    public static File getLogDir(PasswordsApp context) {
        File parentDir = context.getFilesDir();
        if (parentDir == null) {
            Log.e("BufferedLogPersister", "Get log dir failed: Parent dir is null");
            return null;
        }
        File logDir = new File(parentDir, "passwords/log");
        if (logDir.exists()) return logDir;
        boolean created = logDir.mkdirs();
        if (!created) {
            String absPath = logDir.getAbsolutePath();
            Log.e("BufferedLogPersister", "Get log dir failed: Create dir failed, path=" + absPath);
            return null;
        }
        return logDir;
    }

    /**
     * Appends content to the current log file under that file's lock, with up to three attempts
     * 500 ms apart. An interrupt during the pause restores the thread's interrupt flag and returns
     * without further attempts, and the finally block still releases the lock.
     */
    public final void writeToFile(PasswordsApp context, String content) {
        int retry;
        File logFile = selectLogFile(context);
        if (logFile == null) {
            Log.e("BufferedLogPersister", "Flush failed: Target log file is null");
            return;
        }
        String filePath = logFile.getAbsolutePath();
        ReentrantLock fileLock = (ReentrantLock) fileLocks.computeIfAbsent(filePath, new ResultMapper(13));
        fileLock.lock();
        try {
            for (retry = 0; retry < 3; retry++) {
                try (FileWriter writer = new FileWriter(logFile, true)) {
                    writer.append(content);
                    writer.flush();
                    int successRetry = retry + 1;
                    int contentLen = content.length();
                    String fileName = logFile.getName();
                    Log.d("BufferedLogPersister", "Flush success: retry=" + successRetry + ", content length=" + contentLen + ", file=" + fileName);
                    // A failing close still counts as a failed attempt
                    break;
                } catch (IOException e) {
                    // Attempts 0 and 1 warn and sleep; when attempt 2 fails, retry is 2, so the
                    // error branch logs the content as discarded and the loop ends.
                    if (retry < 2) {
                        String failRetryErr = "Flush failed (retry " + (retry + 1) + "), will retry after 500ms";
                        Log.w("BufferedLogPersister", failRetryErr, e);
                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException interruptedEx) {
                            Thread.currentThread().interrupt();
                            return;
                        }
                    } else {
                        int failContentLen = content.length();
                        String failFinalErr = "Flush failed (all 3 retries), discard content (length=" + failContentLen + ")";
                        Log.e("BufferedLogPersister", failFinalErr, e);
                    }
                }
            }
        } finally {
            fileLock.unlock();
            // Once its file no longer exists, a lock is dropped from the map, so paths of deleted
            // files do not pile up.
            if (!logFile.exists()) {
                fileLocks.remove(filePath);
            }
        }
    }

    /**
     * Chooses the file to append to: the newest text log if it is under 20971520 bytes, otherwise
     * a newly created one. It returns null if the directory or the new file cannot be obtained.
     */
    public final File selectLogFile(PasswordsApp context) {
        File logDir = getLogDir(context);
        if (logDir == null) return null;
        File[] zipFilesArray = logDir.listFiles(new LogFileFilter(2));
        java.util.List originalZipList = zipFilesArray != null ? Arrays.asList(zipFilesArray) : Collections.emptyList();
        ArrayList<File> zipFiles = new ArrayList<>(originalZipList);
        // Sorted in ascending order by the mapper's long key, so index 0 is removed first and the
        // last element is treated as newest.
        zipFiles.sort(Comparator.comparingLong(new LongMapper(3)));
        // Keep at most 9 compressed files, removing the oldest first
        while (zipFiles.size() > 9) {
            File oldestZip = zipFiles.remove(0);
            if (!oldestZip.delete()) {
                Log.w("BufferedLogPersister", "Failed to delete overcount compressed file: " + oldestZip.getName());
                // Stops at the first failed delete, leaving any remaining excess for a later call;
                // with 12 files and every delete succeeding, three are removed.
                break;
            }
            Log.d("BufferedLogPersister", "Delete overcount compressed file: " + oldestZip.getName());
        }
        File[] logFilesArray = logDir.listFiles(new LogFileFilter(1));
        java.util.List originalTxtList = logFilesArray != null ? Arrays.asList(logFilesArray) : Collections.emptyList();
        ArrayList<File> logFiles = new ArrayList<>(originalTxtList);
        logFiles.sort(Comparator.comparingLong(new LongMapper(3)));
        File targetFile = null;
        if (!logFiles.isEmpty()) {
            File latestTxt = logFiles.get(logFiles.size() - 1);
            long size = latestTxt.length();
            if (size < 20971520L) targetFile = latestTxt;
        }
        File selectedFile = targetFile;
        if (selectedFile == null) {
            try {
                // Characters other than letters, digits, '_', '.' and '-' become '_', so a market
                // name "Phone 12 Pro" yields "Phone_12_Pro"; "unknown" is used when the property
                // is unset.
                String marketName = SystemProperties.get("ro.product.marketname", "unknown").replaceAll("[^a-zA-Z0-9_.-]", "_");
                SimpleDateFormat dateFormat = fileNameFormat.get();
                String dateStr = dateFormat.format(new Date());
                String newFileName = "log_" + marketName + "_" + dateStr + ".log.txt";
                File newLogFile = new File(logDir, newFileName);
                // createNewFile returns false when a file of that name already exists;
                // selectedFile then stays null and the caller gets null.
                boolean created = newLogFile.createNewFile();
                if (created) {
                    Log.d("BufferedLogPersister", "Create new log file: " + newLogFile.getName());
                    selectedFile = newLogFile;
                } else {
                    Log.e("BufferedLogPersister", "Create new file failed: File already exists - " + newFileName);
                }
            } catch (Exception exception) {
                Log.e("BufferedLogPersister", "Create new file exception: " + exception.getMessage(), exception);
            }
        }
        if (selectedFile != null) {
            String currentFilePath = selectedFile.getAbsolutePath();
            String previousFilePath = lastFilePath;
            // Each change of target file, including the first selection, submits the startup check
            // again, so files that reached the size limit are handed to the compress task.
            if (!currentFilePath.equals(previousFilePath)) {
                String fromPath = lastFilePath;
                String toPath = currentFilePath;
                Log.d("BufferedLogPersister", "File switched: from " + fromPath + " to " + toPath);
                TaskExecutors executor = TaskExecutors.getInstance();
                LogWorker startupTask = new LogWorker(this, 1);
                executor.execute(startupTask);
                lastFilePath = currentFilePath;
            }
        }
        return selectedFile;
    }

    /**
     * Formats one line as "<time> <tag>: <message>" plus a newline; a null or blank tag becomes
     * DefaultTag and a null message becomes the text null.
     */
    public final void log(String logTag, String message, boolean forceWrite) {
        PasswordsApp context = PasswordsApp.instance;
        if (context == null) {
            Log.e("BufferedLogPersister", "Write log failed: App context is null");
            return;
        }
        if (logTag == null || logTag.trim().isEmpty()) logTag = "DefaultTag";
        String safeTag = logTag.trim();
        String safeMsg = message != null ? message : "null";
        SimpleDateFormat lineFormat = lineTimeFormat.get();
        String currentTime = lineFormat.format(new Date());
        String logLine = currentTime + " " + safeTag + ": " + safeMsg + "\n";
        ReentrantLock lock = bufferLock;
        lock.lock();
        boolean shouldFlush = forceWrite;
        try {
            // Buffer the line unless forced or the buffer would reach 20 lines
            int count = pendingCount;
            // With 18 pending, 19 < 20, so the line is buffered and the count becomes 19. With 19
            // pending, the check gives 20, so this line goes to a LogFlushTask on the executor
            // instead of the buffer, as every forced line does.
            if (!forceWrite && (count + 1) < 20) {
                shouldFlush = false;
            } else {
                shouldFlush = true;
            }
        } finally {
            lock.unlock();
        }
        if (shouldFlush) {
            TaskExecutors executor = TaskExecutors.getInstance();
            LogFlushTask flushTask = new LogFlushTask(this, logLine, forceWrite, context, 1);
            executor.execute(flushTask);
            return;
        }
        // Only lines that were not handed to a flush task reach here; they are appended and
        // counted under bufferLock.
        lock.lock();
        try {
            pendingLog.append(logLine);
            pendingCount++;
        } finally {
            lock.unlock();
        }
    }
}
