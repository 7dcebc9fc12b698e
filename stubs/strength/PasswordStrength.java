// Stand-in for zxcvbn4j Strength (as the password generator and measurer read it), renamed by the clean-up.
package strength;

/** The strength of a password: score 0 (weakest) to 4, with its guess estimate. */
public class PasswordStrength {
    public Integer score;
    public double guess;
    public double guessLog10;
}
