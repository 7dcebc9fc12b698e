/*
 * Holds two fixed arrays of layout attribute resource ids, built once at class load.
 */
package brivator.ui.layoutattrs;

public abstract class LayoutAttrIds {
    public static final int[] layoutAttrIdsRange1;
    public static final int[] layoutAttrIdsRange2;

    static {
        // Both arrays are in ascending order, which Android's styled-attribute lookup expects of
        // the ids it receives.
        layoutAttrIdsRange1 = new int[]{0x7f04039c, 0x7f04039e, 0x7f04039f,
                0x7f0403a1, 0x7f0404a9, 0x7f040699, 0x7f04076b,
                0x7f04076c, 0x7f040875, 0x7f040876, 0x7f04087a};
        layoutAttrIdsRange2 = new int[]{0x7f04039d, 0x7f0405f9, 0x7f0405fa, 0x7f0406c6,
                0x7f0406c7, 0x7f0406e6};
    }
}
