// Stand-in for a data-binding helper (renamed library class): one level of a class stack.
package F0;

import java.util.HashMap;

/**
 * One level of a stack of classes being resolved, with the values (c) recorded for it.
 */
public class z_2 {
    public final HashMap<Object, Object> c = new HashMap<>();
}
