/*
 * Public static arrays of attribute resource ids, one per named group; the arrays are mutable, so
 * any caller sees changes made by another.
 */
package passwords;

public abstract class AttrIds {

    public static final int[] securityStateAttrs = {2130969521};

    public static final int[] filterBoxAttrs = {2130969730, 2130970295, 2130970296};

    public static final int[] passkeyWarningAttrs = {2130970677, 2130970683};

    public static final int[] changeLabelAttrs = {2130969290, 2130969301, 2130970502, 2130970641};

    public static final int[] supplementWarningAttrs = {2130969348, 2130969551, 2130970490, 2130970692};
}
