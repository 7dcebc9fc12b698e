package enums;

/**
 * Helpers for int-valued enumerations numbered from 1 (an operation status, a manufacturer, a
 * display mode): the values in order and the position of one value.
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

    /** The position of value, from 0. */
    public static int ordinal(int value) {
        return value - 1;
    }

    /** The position of value, from 0 (same as ordinal). */
    public static int ordinalOf(int value) {
        return value - 1;
    }
}
