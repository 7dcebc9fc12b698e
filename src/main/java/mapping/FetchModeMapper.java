package mapping;

/**
 * Switch maps over int-valued enumerations numbered from 1.
 */
public final class FetchModeMapper {
    private FetchModeMapper() {
    }

    /**
     * The case of a password kind in the security suggestion switches: leaked (3) is 1, weak (4)
     * is 2, reused (5) is 3; unchecked (1) and clean (2) have no case (0).
     */
    public static int map(int passwordKind) {
        switch (passwordKind) {
            case 3:
                return 1;
            case 4:
                return 2;
            case 5:
                return 3;
            default:
                return 0;
        }
    }

    /** True when two enumeration values are the same value. */
    public static boolean matches(int expected, int value) {
        return expected == value;
    }
}
