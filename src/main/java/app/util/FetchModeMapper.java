package app.util;

/**
 * The values of an int-valued enumeration numbered from 1; parcels carry a value's position in
 * this array.
 */
public final class FetchModeMapper {
    private FetchModeMapper() {
    }

    /** The values 1..count in order. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
