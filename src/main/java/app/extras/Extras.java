/*
 * Base type whose only state is one mutable, insertion-ordered map that subclasses fill.
 */
package app.extras;

import java.util.LinkedHashMap;

public abstract class Extras {
    public final LinkedHashMap extras = new LinkedHashMap();
}
