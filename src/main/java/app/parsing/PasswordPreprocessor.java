package app.parsing;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import autofill2.TaggedValue;

/**
 * A parsed media type ("type/subtype; name=value"): the whole text, its lower-cased type and
 * subtype, and the parameter names and values in turn. The two matchers read the leading
 * "type/subtype" and each following parameter at a given position.
 */
public final class PasswordPreprocessor {
    private static final String TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)";
    private static final String QUOTED = "\"([^\"]*)\"";

    /** "type/subtype" at the start. */
    public static final RegexMatcher firstMatcher = new RegexMatcher(TOKEN + "/" + TOKEN);
    /** "; name=value" (value a token or a quoted string), or a bare ";". */
    public static final RegexMatcher nextMatcher = new RegexMatcher(";\\s*(?:" + TOKEN + "=(?:" + TOKEN + "|" + QUOTED + "))?");

    public final String mediaType;
    public final String type;
    public final String subtype;
    public final String[] parameterNamesAndValues;

    public PasswordPreprocessor(String mediaType, String type, String subtype, String[] parameterNamesAndValues) {
        this.mediaType = mediaType;
        this.type = type;
        this.subtype = subtype;
        this.parameterNamesAndValues = parameterNamesAndValues;
    }

    /** The value of the first parameter with that name (case-insensitive), or null. */
    public final String parameter(String name) {
        for (int i = 0; i + 1 < parameterNamesAndValues.length; i += 2) {
            if (parameterNamesAndValues[i].equalsIgnoreCase(name)) {
                return parameterNamesAndValues[i + 1];
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return mediaType;
    }

    /**
     * A pattern matched exactly at a position of the input (not searched for).
     */
    public static final class RegexMatcher {
        public final Pattern pattern;

        public RegexMatcher(String regex) {
            this.pattern = Pattern.compile(regex);
        }

        /** The match starting right at start, or null when the text there does not match. */
        public TaggedValue match(int start, String input) {
            Matcher matcher = pattern.matcher(input);
            matcher.useAnchoringBounds(false);
            matcher.useTransparentBounds(true);
            matcher.region(start, input.length());
            return matcher.lookingAt() ? new TaggedValue(matcher, input) : null;
        }
    }
}
