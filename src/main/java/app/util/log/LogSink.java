/*
 * Accepts one log entry as an int and two strings.
 */
package app.util.log;

public interface LogSink {
    void log(int i, String str, String str2);
}
