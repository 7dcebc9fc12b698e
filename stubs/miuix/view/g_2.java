// Stand-in for the maker's UI library: haptic feedback ids.
package miuix.view;

/**
 * Ids of haptic effects.
 */
public final class g_2 {
    public static final int g = 268435456;
    public static final int k = 268435460;
    public static final int n = 268435463;
    public static final int o = 268435464;
    public static final int z = 268435475;
    public static final int A = 268435476;
    public static final int B = 268435477;
    public static final int E = 268435480;

    private g_2() {
    }
}
