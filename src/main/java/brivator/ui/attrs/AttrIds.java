/*
 * Holds five fixed arrays of attribute resource ids, built once when the class loads and shared by
 * every reader without copying.
 */
package brivator.ui.attrs;

public abstract class AttrIds {
    public static final int[] attrIdsRange1;
    public static final int[] attrIdsRange2;
    public static final int[] attrIdsRange3;
    public static final int[] attrIdsRange4;
    public static final int[] attrIdsRange5;

    static {
        // Each array is kept in ascending order, as Android's styled-attribute lookup expects. An
        // index into a resulting TypedArray refers to the same position in the array that was
        // passed.
        attrIdsRange1 = new int[]{0x01010108, 0x7f040159, 0x7f04015a, 0x7f04015b};
        attrIdsRange2 = new int[]{0x7f0407fe};
        attrIdsRange3 = new int[]{0x7f0403e6, 0x7f0403e7};
        attrIdsRange4 = new int[]{0x7f0400b8, 0x7f0400b9, 0x7f0400d2, 0x7f0400d3, 0x7f04029f, 0x7f0402ad,
                0x7f0402b1, 0x7f0402b2, 0x7f04037d, 0x7f04037e, 0x7f0403ce, 0x7f0404e2, 0x7f0404ed,
                0x7f0404f4, 0x7f04067b, 0x7f040685, 0x7f040686, 0x7f0406b5, 0x7f04085b, 0x7f040880};
        attrIdsRange5 = new int[]{0x7f04050c, 0x7f04050d, 0x7f04050e, 0x7f04050f, 0x7f040519, 0x7f04051a};
    }
}
