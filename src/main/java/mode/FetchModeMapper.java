package mode;

/**
 * Positions of int-valued enumeration values numbered from 1: the display-data fetch level
 * (1, 2 passwords; 3, 4 passkeys; 5 Wi-Fi) and a preference's icon type (1 arrow, 2 copy,
 * 3 none).
 */
public final class FetchModeMapper {
    private FetchModeMapper() {
    }

    /** The kind (position from 0) of a fetch level. */
    public static int resolveKind(int fetchLevel) {
        return fetchLevel - 1;
    }

    /** The position from 0 of an icon type. */
    public static int mapMode(int iconType) {
        return iconType - 1;
    }
}
