// Stand-in for Kotlin stdlib MatchGroupCollection, renamed by the clean-up.
package text2;

/** The groups of a regex match by index. */
public interface MatchGroupSequence {
    /** The group at index, or null when it did not take part in the match. */
    MatchGroup groupAt(int index);
}
