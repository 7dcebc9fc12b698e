// Stand-in for Kotlin stdlib MatchGroup, renamed by the clean-up.
package text2;

/** One captured group of a regex match. */
public final class MatchGroup {
    public final String value;

    public MatchGroup(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "MatchGroup(value=" + value + ")";
    }
}
