// Stand-in for a UI library popup placement strategy (invented name PositionStrategy; members as the app's code calls them).
package popup;

/** Sizes a popup, gives its position and tells whether its content must scroll. */
public interface PositionStrategy {
    void measure(PositionParams params);

    int computeX(PositionParams params);

    int computeY(PositionParams params);

    boolean exceedsHeight(int limit, PositionParams params);
}
