// Stand-in for the maker's UI library: the animation styles of a target.
package miuix.animation;

import miuix.animation.controller.FolmeBlink;

/**
 * Entry to the styles of one set of targets.
 */
public interface IFolme {
    FolmeStyle state();

    IHoverStyle hover();

    ITouchStyle touch();

    IVisibleStyle visible();

    FolmeBlink blink();
}
