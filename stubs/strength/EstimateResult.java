// Stand-in for zxcvbn4j MatchSequence / Strength (scoring result), renamed by the clean-up.
package strength;

import java.util.List;

import matching.PasswordInfo;

/** The guess count of a password and the matches that cover it in the cheapest way. */
public final class EstimateResult {
    public final double guesses;
    public final List<PasswordInfo> sequence;

    public EstimateResult(double guesses, List<PasswordInfo> sequence) {
        this.guesses = guesses;
        this.sequence = sequence;
    }
}
