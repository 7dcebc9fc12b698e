// Stand-in for AndroidX ArrayMap (invented name app.util.ViewLayoutMap).
package app.util;

import java.util.LinkedHashMap;

/** An insertion-ordered key-value map. */
public class ViewLayoutMap extends LinkedHashMap<Object, Object> {
}
