/*
 * Writes one switch's state into a report registry as open or close; kind chooses which key is
 * written.
 */
package app.drasatia;

import app.talvonia.leak.ReportFiller;
import app.registry.HandlerRegistry;

public final class SwitchStatusReporter implements ReportFiller {
    public boolean enabled;
    // 1 = autofill switch, anything else = click-after switch
    public final int kind;

    public SwitchStatusReporter() {
        // The no-argument form leaves enabled false, so it reports click_after_switch_status as
        // close.
        this.kind = 0;
    }

    public SwitchStatusReporter(int kind, boolean enabled) {
        this.kind = kind;
        this.enabled = enabled;
    }

    @Override
    public void fill(HandlerRegistry registry) {
        switch (this.kind) {
            case 1: registry.put("autofill_switch_status", enabled ? "open" : "close"); break;
            default: registry.put("click_after_switch_status", enabled ? "open" : "close"); break;
        }
    }
}
