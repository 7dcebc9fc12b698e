// Stand-in for Jackson JsonParseException (obfuscated members as the app's code calls them).
package t0;

import java.io.IOException;

/** A problem while reading JSON; processor is the reader that met it. */
public class h extends IOException {
    public final u0.a processor;

    public h(u0.a processor, String message) {
        super(message);
        this.processor = processor;
    }
}
