// Stand-in for zxcvbn4j feedback constants, renamed by the clean-up.
package strength;

/** The feedback flag the evaluator reads for every branch. */
public final class StrengthConstants {
    public static final int FLAG = 0;

    private StrengthConstants() {
    }
}
