// Stand-in for zxcvbn4j RegexGuess as one of the app's guess estimators; hands on to zxcvbn.
package security.strength;

import analysis.PasswordInfo;

import com.nulabinc.zxcvbn.Context;
import com.nulabinc.zxcvbn.Pattern;
import com.nulabinc.zxcvbn.guesses.RegexGuess;
import com.nulabinc.zxcvbn.matchers.Match;

import java.util.Collections;

import secureservice.PwdLeakManager;

/**
 * Regex estimator: character class runs guess from the class size, a recent year from its
 * distance to the reference year; computed by zxcvbn.
 */
public final class RegexGuessEstimator extends BaseGuessEstimator {
    private final RegexGuess guess = new RegexGuess(new Context(Collections.emptyMap(), Collections.emptyMap())) {
    };

    public RegexGuessEstimator(PwdLeakManager parameters) {
        super(parameters);
    }

    @Override
    public double estimateGuesses(PasswordInfo match) {
        Match zxcvbnMatch = new Match.Builder(Pattern.Regex, match.i, match.j, match.token)
                .regexName(match.yearType)
                .regexMatch(match.regexMatch)
                .build();
        return guess.exec(zxcvbnMatch);
    }
}
