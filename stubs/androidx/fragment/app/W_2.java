// Stand-in for AndroidX FragmentTransaction.Op (obfuscated name and members as the app's code uses them).
package androidx.fragment.app;

/**
 * One operation of a transaction: 1 add, 2 replace, 3 remove, 4 hide, 5 show, 8 set the primary
 * navigation fragment, 9 clear it.
 */
public final class W_2 {
    public static final int OP_ADD = 1;
    public static final int OP_REPLACE = 2;
    public static final int OP_REMOVE = 3;
    public static final int OP_HIDE = 4;
    public static final int OP_SHOW = 5;
    public static final int OP_SET_PRIMARY_NAV = 8;
    public static final int OP_UNSET_PRIMARY_NAV = 9;

    /** The command. */
    public int a;
    /** The fragment it acts on. */
    public Fragment b;
    /** For a primary navigation change: the fragment that was primary before. */
    Fragment previous;

    public W_2(int cmd, Fragment fragment) {
        this.a = cmd;
        this.b = fragment;
    }
}
