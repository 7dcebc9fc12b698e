// Stand-in for a UI library card-state holder (invented name StateHolder; members as the app's code calls them).
package app.util;

/** The drawable states of one card row and its position type (1 single, 2 first, 3 middle, 4 last). */
public class StateHolder {
    public int[] states;
    public int type;
}
