package util;

/**
 * Outlined string building: a builder that starts with two parts.
 */
public final class FetchModeMapper {
    private FetchModeMapper() {
    }

    public static StringBuilder concat(String first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        return sb;
    }
}
