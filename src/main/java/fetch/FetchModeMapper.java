package fetch;

/**
 * The key-rotation refresh status as the code keeps it: statuses are numbered from 1, and the
 * database stores status - 1.
 */
public final class FetchModeMapper {
    private FetchModeMapper() {
    }

    /** The statuses 1..count in order. */
    public static int[] getStatusCodes(int count) {
        int[] statuses = new int[count];
        for (int i = 0; i < count; i++) {
            statuses[i] = i + 1;
        }
        return statuses;
    }

    /** The stored code of a status (its position, from 0). */
    public static int toStatus(int status) {
        return status - 1;
    }
}
