// Stand-in for the continuity SDK's obfuscated listener owner "d" (holds weak listener references).
package com.xiaomi.continuity.weltara;

import java.util.ArrayList;

/**
 * Owner of a list of weak listener references that a ListenerNotifier walks under this object's
 * lock.
 */
public abstract class d {
    /** The weak references to notify; guarded by this object. */
    public final ArrayList<Object> d = new ArrayList<>();
}
