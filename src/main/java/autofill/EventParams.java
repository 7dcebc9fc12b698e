package autofill;

import app.registry.HandlerRegistry;
import app.talvonia.leak.ReportFiller;

/**
 * The extra parameters of a click event that carries none beyond the standard ones.
 */
public final class EventParams implements ReportFiller {

    public EventParams() {
    }

    @Override
    public void fill(HandlerRegistry registry) {
    }
}
