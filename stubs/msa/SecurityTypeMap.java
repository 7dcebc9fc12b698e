// Stand-in for the MSA id SDK's manufacturer switch map.
package msa;

/**
 * Maps a manufacturer's ordinal (its number minus one) to the branch that reads its id; the
 * branches are numbered like the manufacturers, 1 to 17.
 */
public final class SecurityTypeMap {
    public static final int[] ordinalMap = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17};

    private SecurityTypeMap() {
    }
}
