/*
 * Declares a final CompatBase subclass that adds no members of its own.
 */
package scroll;

import app.compat.CompatBase;

public final class ScrollCompat extends CompatBase {
}
