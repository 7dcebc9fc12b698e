// Stand-in for R8's unboxed-enum values() helper (enum constants as ints, ordinal + 1), renamed by the clean-up.
package util;

/** Values of an unboxed enum: the ints 1..count, in ordinal order. */
public final class IntEnums {
    private IntEnums() {
    }

    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
