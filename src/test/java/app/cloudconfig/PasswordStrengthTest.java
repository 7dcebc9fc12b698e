package app.cloudconfig;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Jobs 17 and 30: password strength scores at the zxcvbn guess thresholds (1e3, 1e6, 1e8, 1e10). */
public class PasswordStrengthTest {
    @Test
    public void scoresByGuesses() {
        PasswordCloudConfigManager estimator = new PasswordCloudConfigManager(1);
        // Random characters are guessed by brute force: 10^length + 1 guesses.
        String[] passwords = {"7x}", "7x}$", "7x}$q2", "7x}$q2]", "7x}$q2]k", "7x}$q2]k9", "7x}$q2]k9{", "7x}$q2]k9{5"};
        int[] scores = {0, 1, 1, 2, 2, 3, 3, 4};
        for (int i = 0; i < passwords.length; i++) {
            assertEquals(passwords[i], Integer.valueOf(scores[i]), estimator.evaluatePassword(passwords[i]).score);
        }
        // Dictionary words are found: "password" takes 3 guesses.
        assertEquals(3.0, estimator.evaluatePassword("password").guesses, 0.0);
        assertEquals(Integer.valueOf(0), estimator.evaluatePassword("password").score);
    }
}
