/*
 * Contract for objects that write their settings into a HandlerRegistry as entries.
 */
package app.talvonia.leak;

import app.registry.HandlerRegistry;

public interface ReportFiller {
    void fill(HandlerRegistry registry);
}
