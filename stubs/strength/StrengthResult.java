// Stand-in for zxcvbn4j Strength (as the evaluator fills it), renamed by the clean-up.
package strength;

/** The strength of a password as the evaluator fills it: guesses, their log10 and the score. */
public class StrengthResult extends PasswordStrength {
    public double guesses;
    public double guessesLog10;
}
