// Stand-in for AppCompat's font callback type used by TintTypedArray.getFont (obfuscated as m.I).
package m;

import app.dispatch.FontResultCallback;

/** The callback a text helper passes when loading a font from a text appearance. */
public abstract class I extends FontResultCallback {
}
