/*
 * Mutable holder for two long counters, pending and cached, with no logic.
 */
package app.talvonia.leak;

public final class Counts {
    public long pending;
    public long cached;
}
