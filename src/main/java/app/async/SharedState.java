/*
 * Exposes one process-wide TimestampFlag through a static field.
 */
package app.async;

public abstract class SharedState {

    public static final TimestampFlag sharedState = new TimestampFlag();
}
