/*
 * Filename filter for log files: kinds 0 and 1 accept names like "log_x.log.txt", and other kinds
 * accept "log_x.log.zip". The directory argument is ignored.
 */
package app.credential4;

import java.io.File;
import java.io.FilenameFilter;

public final class LogFileFilter implements FilenameFilter {
    public final int kind;

    public LogFileFilter(int i) {
        this.kind = i;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        switch(this.kind) {
            case 0:
            case 1:
                return str.startsWith("log_") && str.endsWith(".log.txt");
            default:
                return str.startsWith("log_") && str.endsWith(".log.zip");
        }
    }
}
