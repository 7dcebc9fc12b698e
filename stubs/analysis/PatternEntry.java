// Stand-in for zxcvbn4j Keyboard (an adjacency graph and its statistics), renamed by the clean-up.
package analysis;

import com.nulabinc.zxcvbn.matchers.Keyboard;

/** A keyboard graph: its key count, average key degree and zxcvbn's keyboard itself. */
public final class PatternEntry {
    public final int startingPositions;
    public final double averageDegree;
    public final Keyboard keyboard;

    public PatternEntry(Keyboard keyboard) {
        this.keyboard = keyboard;
        this.startingPositions = keyboard.getStartingPositions();
        this.averageDegree = keyboard.getAverageDegree();
    }
}
