// Stand-in for Jackson JsonGenerationException (obfuscated members as the app's code calls them).
package t0;

import java.io.IOException;

/** A problem while writing JSON; generator is the writer that met it. */
public class d extends IOException {
    public final Object generator;

    public d(String message, Object generator) {
        super(message);
        this.generator = generator;
    }
}
