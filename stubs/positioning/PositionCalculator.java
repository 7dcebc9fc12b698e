// Stand-in for a UI library popup placement strategy (invented name PositionCalculator; members as the app's code calls them).
package positioning;

/** Places a list popup: prepare sizes it, then computeLeft and computeTop give its corner. */
public interface PositionCalculator {
    void prepare(PositionParams params);

    int computeLeft(PositionParams params);

    int computeTop(PositionParams params);
}
