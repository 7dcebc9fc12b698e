package mapper;

/**
 * Position of an int-valued enumeration value numbered from 1 (for example the display info
 * version written to a parcel).
 */
public final class FetchModeMapper {
    private FetchModeMapper() {
    }

    public static int toIndex(int value) {
        return value - 1;
    }
}
