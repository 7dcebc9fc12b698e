// Stand-in for the maker's UI library: show and hide animation of a view.
package miuix.animation;

import miuix.animation.base.AnimConfig;

/**
 * Shows or hides its targets through AUTO_ALPHA (and the scale set for each direction).
 */
public interface IVisibleStyle {
    /** Direction a setting applies to. */
    enum VisibleType {
        SHOW, HIDE
    }

    IVisibleStyle setFlags(long flags);

    IVisibleStyle setScale(float scale, VisibleType... types);

    void show(AnimConfig... configs);

    void hide(AnimConfig... configs);
}
