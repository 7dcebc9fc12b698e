// Stand-in for R8's unboxed-enum helpers (enum constants as ints, ordinal + 1), renamed by the clean-up.
package enumutil;

/** Values and ordinals of an unboxed enum whose constants are the ints 1..count. */
public final class EnumHelper {
    private EnumHelper() {
    }

    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /** The ordinal of an unboxed constant; 0 stands for null and is rejected. */
    public static int ordinal(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }
}
