// Stand-in for a UI library animation target (invented name AnimTargetHolder; members as the app's code calls them).
package app.anim;

/** A plain animation target with three animated values. */
public class AnimTargetHolder {
    public float valueA;
    public float valueB;
    public float valueC;
}
