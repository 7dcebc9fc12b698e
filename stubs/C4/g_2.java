// Stand-in for Kotlin stdlib AbstractCollection (obfuscated members as the app's code calls them).
package C4;

import java.util.AbstractCollection;

/** A read-only collection base. */
public abstract class g_2 extends AbstractCollection {
}
