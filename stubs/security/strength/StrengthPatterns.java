// Stand-in for zxcvbn4j's case patterns (DictionaryGuess.START_UPPER / ALL_UPPER); hands on to zxcvbn.
package security.strength;

import com.nulabinc.zxcvbn.guesses.DictionaryGuess;

import java.util.regex.Pattern;

/** CAPITALIZED: only the first letter is upper case; ALL_UPPER: no lower case letter. */
public final class StrengthPatterns {
    public static final Pattern CAPITALIZED = DictionaryGuess.START_UPPER;
    public static final Pattern ALL_UPPER = DictionaryGuess.ALL_UPPER;

    private StrengthPatterns() {
    }
}
