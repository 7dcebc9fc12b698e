package security.strength;

import analysis.PasswordInfo;

import java.util.Calendar;

/**
 * Guess estimator
 */
public interface GuessEstimator {

    /**
     * Interface fields are static final, so the year is read once at class load and never
     * advances.
     */
    int currentYear = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * The estimator's core method is used to calculate the number of guesses.
     * The password object may be modified by this method.
     *
     * @param match the password info
     * @return estimated guesses number
     */
    double estimateGuesses(PasswordInfo match);
}
