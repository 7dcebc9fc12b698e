// Stand-in for a UI library animation property (invented name AnimationProperty; members as the app's code calls them).
package app.popup;

/** A named float animation property whose values are kept per target. */
public class AnimationProperty extends animprops.AnimProperty {
    public AnimationProperty(String name, int kind) {
        super(name, kind);
    }
}
