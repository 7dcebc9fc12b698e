// Stand-in for zxcvbn4j DictionaryGuess as one of the app's guess estimators; hands on to zxcvbn.
package security.strength;

import analysis.PasswordInfo;

import com.nulabinc.zxcvbn.Context;
import com.nulabinc.zxcvbn.Pattern;
import com.nulabinc.zxcvbn.guesses.DictionaryGuess;
import com.nulabinc.zxcvbn.matchers.Match;

import java.util.Collections;

import secureservice.PwdLeakManager;

/**
 * Dictionary estimator: the word's rank, times the ways its case could vary, times the l33t
 * substitutions, doubled when reversed; computed by zxcvbn.
 */
public final class DictionaryGuessEstimator extends BaseGuessEstimator {
    private final DictionaryGuess guess = new DictionaryGuess(new Context(Collections.emptyMap(), Collections.emptyMap()));

    public DictionaryGuessEstimator(PwdLeakManager parameters) {
        super(parameters);
    }

    @Override
    public double estimateGuesses(PasswordInfo match) {
        Match.Builder builder = new Match.Builder(Pattern.Dictionary, match.i, match.j, match.token)
                .rank(match.rank)
                .reversed(match.reversed)
                .l33t(match.l33t);
        if (match.sub != null) {
            builder.sub(match.sub);
        }
        Match zxcvbnMatch = builder.build();
        double guesses = guess.exec(zxcvbnMatch);
        match.baseGuesses = match.rank;
        return guesses;
    }
}
