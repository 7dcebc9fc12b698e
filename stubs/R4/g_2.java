// Stand-in for Kotlin stdlib MatcherMatchResult groups (obfuscated members as the app's code calls them).
package R4;

import autofill2.TaggedValue;

import text2.MatchGroup;
import text2.MatchGroupSequence;

import java.util.regex.Matcher;

/** The groups of a regex match; the owner's first holds the Matcher. */
public final class g_2 implements MatchGroupSequence {
    private final TaggedValue owner;

    public g_2(TaggedValue owner) {
        this.owner = owner;
    }

    @Override
    public MatchGroup groupAt(int index) {
        Matcher matcher = (Matcher) owner.first;
        String value = matcher.group(index);
        return value == null ? null : new MatchGroup(value);
    }
}
