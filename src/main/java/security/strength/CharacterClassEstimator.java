package security.strength;

import analysis.PasswordInfo;

import secureservice.PwdLeakManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Pattern;

/**
 * Sequence estimator
 */
public final class CharacterClassEstimator extends BaseGuessEstimator {

    public static final HashSet<Character> SAMPLE_CHARS = new HashSet<>(Arrays.asList('a', 'A', 'z', 'Z', '0', '1', '9'));
    /**
     * In Java, \d matches only ASCII 0-9, so other digits fall into the 26 case.
     */
    public static final Pattern DIGIT_PATTERN = Pattern.compile("\\d");

    /**
     * @param parameters the calculator's parameters
     */
    public CharacterClassEstimator(PwdLeakManager parameters) {
        super(parameters);
    }

    @Override
    public double estimateGuesses(PasswordInfo match) {
        // Guesses estimate:
        // 4 if the first character is a, A, z, Z, 0, 1, or 9 else 10 or 26 depending on the character class of the first character,
        // multiplied by 2 if descending and multiplied by the password match length
        char firstChar = match.token.charAt(0);
        // An empty token throws here. For "cba": 'c' gives 26, doubled for descending to 52, times
        // length 3 gives 156.
        double base = SAMPLE_CHARS.contains(firstChar) ? 4 :
                    DIGIT_PATTERN.matcher(String.valueOf(firstChar)).find() ? 10 : 26;
        base = match.ascending ? base : base * 2;
        return base * match.length();
    }
}
