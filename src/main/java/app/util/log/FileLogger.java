package app.util.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes log entries to a file, one line each ("date level/tag: message"). The stream is opened
 * on the first entry and closed by release (e.g. when the file was deleted meanwhile, so the next
 * entry starts a new file). debug, when set, asks for notes about the logger itself in logcat.
 */
public final class FileLogger {
    public final File file;
    public FileOutputStream stream;
    public Object debug;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    public FileLogger(File file) {
        this.file = file;
    }

    public final synchronized void write(int level, String tag, String message, Date date) {
        try {
            if (stream == null) {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                stream = new FileOutputStream(file, true);
            }
            String line = dateFormat.format(date) + " " + level + "/" + tag + ": " + message + "\n";
            stream.write(line.getBytes(StandardCharsets.UTF_8));
            stream.flush();
        } catch (IOException e) {
            release();
        }
    }

    public final synchronized void release() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
                // nothing left to do with a stream that cannot close
            }
            stream = null;
        }
    }
}
