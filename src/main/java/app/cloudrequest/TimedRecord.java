/*
 * Plain holder for a name and value paired with a timestamp.
 */
package app.cloudrequest;

public final class TimedRecord {
    public String name, value;
    public long timestamp;
}
