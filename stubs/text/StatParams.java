// Stand-in for the maker's statistics SDK migration-result parameters.
package text;

import app.registry.HandlerRegistry;
import app.talvonia.leak.ReportFiller;

/**
 * Fills the parameters of a migration-result statistic: where from, and whether it succeeded.
 */
public class StatParams implements ReportFiller {
    public final int kind;
    public final String source;
    public final boolean success;

    public StatParams(int kind, String source, boolean success) {
        this.kind = kind;
        this.source = source;
        this.success = success;
    }

    @Override
    public void fill(HandlerRegistry registry) {
        registry.put("migrate_source", source);
        registry.put("migrate_result", success ? "success" : "fail");
    }
}
