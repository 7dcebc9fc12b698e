/*
 * Provides a fixed table of attribute ids as a shared static int array.
 */
package theme;

public abstract class ThemeAttrs {

    public static final int[] ids = {16842948, 16842987, 16842993, 2130969387, 2130969388, 2130969389, 2130969390,
                                     2130969391, 2130969653, 2130970284, 2130970410, 2130970438};
}
