// Stand-in for Kotlin stdlib MatchResult.groupValues, renamed by the clean-up.
package text2;

import autofill2.TaggedValue;

import java.util.AbstractList;
import java.util.regex.Matcher;

/** The group values of a match (group 0 first); a group that did not match reads "". */
public final class MatchGroupList extends AbstractList<String> {
    private final TaggedValue match;

    public MatchGroupList(TaggedValue match) {
        this.match = match;
    }

    @Override
    public String get(int index) {
        String value = ((Matcher) match.first).group(index);
        return value != null ? value : "";
    }

    @Override
    public int size() {
        return ((Matcher) match.first).groupCount() + 1;
    }
}
