// Stand-in for a UI library popup placement strategy (invented name PopupPositioner; members as the app's code calls them).
package popup;

/** Sizes a popup, gives its corner and tells whether its content must scroll. */
public interface PopupPositioner {
    void measure(PopupSpec params);

    int computeTop(PopupSpec params);

    int computeLeft(PopupSpec params);

    boolean isScrollNeeded(int height, PopupSpec params);
}
