/*
 * Picks a guess estimator by the match's pattern type and raises its result to a floor set by how
 * much of the password the match covers. The result and its base-10 log are then cached on the
 * match, so repeated calls reuse them.
 */
package security.strength;

import patterns.PatternType;

import analysis.PasswordInfo;

import secureservice.PwdLeakManager;

import java.util.EnumMap;

/**
 * Guess estimate calculator: generate different instances for different pattern types
 */
public final class CompositeGuessEstimator extends BaseGuessEstimator {

    public final String password;
    public final EnumMap<PatternType, GuessEstimator> estimatorsByPattern = new EnumMap<>(PatternType.class);

    /**
     * @param parameters the calculator's parameters
     * @param password   the password to be evaluated
     */
    public CompositeGuessEstimator(PwdLeakManager parameters, String password) {
        super(parameters);
        this.password = password;

        estimatorsByPattern.put(PatternType.Bruteforce, new SimpleGuessEstimator(parameters, 0));

        // Dictionary-based estimator
        estimatorsByPattern.put(PatternType.Dictionary, new DictionaryGuessEstimator(parameters));

        estimatorsByPattern.put(PatternType.Spatial, new SimpleGuessEstimator(parameters, 3));
        estimatorsByPattern.put(PatternType.Repeat, new SimpleGuessEstimator(parameters, 2));
        estimatorsByPattern.put(PatternType.Sequence, new CharacterClassEstimator(parameters));
        estimatorsByPattern.put(PatternType.Regex, new RegexGuessEstimator(parameters));
        estimatorsByPattern.put(PatternType.Date, new SimpleGuessEstimator(parameters, 1));
    }

    @Override
    public double estimateGuesses(PasswordInfo match) {
        // Returns the cached value, so later changes to the match are ignored once guesses is set.
        if (match.guesses != null) return match.guesses;

        // A match shorter than the whole password gets at least 10 guesses for one character, or
        // 50 otherwise; a match covering the whole password needs only 1. Example: an ascending
        // one-character sequence starting with 'a' estimates 4 and is raised to 10.
        double minGuesses = match.length() < password.length()
                ? (match.length() == 1 ? 10 : 50) : 1.0;
        GuessEstimator estimator = estimatorsByPattern.get(match.pattern);
        // A pattern with no registered estimator scores 0, so it ends up at the floor.
        double guesses = estimator != null ? estimator.estimateGuesses(match) : 0;
        guesses = Math.max(guesses, minGuesses);

        match.guesses = guesses;
        match.guessesLog10 = Math.log(match.guesses) / Math.log(10.0);
        return match.guesses;
    }
}
