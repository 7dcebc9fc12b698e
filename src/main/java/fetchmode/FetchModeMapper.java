package fetchmode;

/**
 * Compares password kinds (int-valued, numbered from 1).
 */
public final class FetchModeMapper {
    private FetchModeMapper() {
    }

    /** True when kind is the given kind (for example 1 unchecked or 2 clean, not preprocessed). */
    public static boolean isRestricted(int kind, int restrictedKind) {
        return kind == restrictedKind;
    }
}
