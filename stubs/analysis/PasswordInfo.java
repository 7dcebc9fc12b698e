// Stand-in for zxcvbn4j Match, renamed by the clean-up.
package analysis;

import patterns.PatternType;

import java.util.Map;
import java.util.regex.Matcher;

/**
 * One match of a pattern in the password: token covers characters i..j. The other fields belong
 * to particular patterns and are set by the matcher that found the match; guesses, guessesLog10
 * (also kept as details) and baseGuesses are filled in while scoring.
 */
public class PasswordInfo {
    public final PatternType pattern;
    public final int i;
    public final int j;
    public final CharSequence token;

    // dictionary
    public int rank;
    public String dictionaryName;
    public boolean reversed;
    public boolean l33t;
    public Map<Character, Character> sub;

    // sequence
    public boolean ascending;

    // regex: the regex name, such as "recent_year", and its match
    public String yearType;
    public Matcher regexMatch;

    // repeat
    public CharSequence baseToken;
    public double baseGuesses;
    public int repeatCount;

    // spatial
    public String graph;
    public int turns;
    public int shiftedCount;

    // date
    public String separator;
    public int year;

    public Double guesses;
    public Double guessesLog10;
    /** guessesLog10 under the name the feedback code reads. */
    public Double details;

    public PasswordInfo(PatternType pattern, int i, int j, CharSequence token) {
        this.pattern = pattern;
        this.i = i;
        this.j = j;
        this.token = token;
    }

    /** The token's length. */
    public int length() {
        return token.length();
    }

    /** The token's length. */
    public int tokenLength() {
        return token.length();
    }
}
