// Stand-in for the maker's UI library: holder of a target's animation style.
package q6;

import miuix.animation.FolmeStyle;

/**
 * Holds the state style of an animated target.
 */
public class AnimTargetHolder {
    public final FolmeStyle style;

    public AnimTargetHolder(Object target) {
        this.style = new FolmeStyle(target);
    }
}
