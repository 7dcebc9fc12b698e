// Stand-in for AppCompat MenuBuilder (obfuscated as l.k_2).
package l;

import android.content.Context;

import menu.MenuBuilder;

/** The support menu an action mode's callback fills. */
public class k_2 extends MenuBuilder {
    public k_2(Context context) {
        super(context);
    }
}
