package security.strength;

import secureservice.PwdLeakManager;

/** Base class for guess estimators */
public abstract class BaseGuessEstimator implements GuessEstimator {
    public final PwdLeakManager parameters;

    public BaseGuessEstimator(PwdLeakManager parameters) {
        this.parameters = parameters;
    }

    /**
     * Calculates binomial coefficient (n choose k)
     */
    public static int binomial(int n, int k) {
        if (k > n) return 0;
        if (k == 0) return 1;

        // c(n, i) = c(n, i - 1) * (n - i + 1) / i
        int result = 1;
        for (int i = 1; i <= k; i++) {
            // Multiplying before dividing keeps every step an exact integer. For C(5,2): 1*5/1=5,
            // then 5*4/2=10. Large inputs overflow int.
            result = result * n / i;
            n -= 1;
        }
        return result;
    }
}
