// Stand-in for Kotlin's array iterator (obfuscated members as the app's code calls them).
package C4;

import java.util.Iterator;

/** An iterator over an array. */
public interface c_2 extends Iterator {
}
