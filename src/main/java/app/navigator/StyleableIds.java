/*
 * Six fixed tables of attribute ids, each listed in ascending order, holding seven, fourteen, six,
 * two, one and two ids. The id 2130969642 appears in both defaultAttrs and layoutAttrs. Declaring
 * them public final fixes only the array references, so any code can still overwrite an element
 * and every reader sees the change.
 */
package app.navigator;

public abstract class StyleableIds {
    public static final int[] defaultAttrs = {
            16843072,
            2130969642,
            2130969841,
            2130969889,
            2130969907,
            2130969926,
            2130969927
    };
    public static final int[] layoutAttrs = {
            2130969303,
            2130969629,
            2130969642,
            2130969833,
            2130969905,
            2130969909,
            2130969910,
            2130969912,
            2130969913,
            2130969915,
            2130969916,
            2130969917,
            2130969919,
            2130969920
    };
    public static final int[] panelAttrs = {
            2130970054,
            2130970056,
            2130970057,
            2130970058,
            2130970069,
            2130970072
    };
    public static final int[] transitionAttrs = {
            2130970036,
            2130970037
    };
    public static final int[] dividerAttrs = {
            2130969928
    };
    public static final int[] cornerAttrs = {
            2130970059,
            2130970061
    };
}
