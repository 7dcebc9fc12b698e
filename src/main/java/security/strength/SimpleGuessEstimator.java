/*
 * Computes guess counts for bruteforce, date, repeat and spatial matches, choosing the formula by
 * a variant number fixed at construction. Variants other than 0, 1 and 2 use the spatial formula.
 * It reads match fields that are set elsewhere and, for spatial matches, the graph statistics held
 * in the shared parameters.
 */
package security.strength;

import analysis.PatternEntry;
import analysis.PasswordInfo;

import secureservice.PwdLeakManager;

import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * Calculation estimator for the patterns whose guesses follow simple formulas.
 */
public final class SimpleGuessEstimator extends BaseGuessEstimator {

    public final int variant;

    /**
     * @param parameters the calculator's parameters
     * @param variant    0 bruteforce, 1 date, 2 repeat, 3 spatial
     */
    public SimpleGuessEstimator(PwdLeakManager parameters, int variant) {
        super(parameters);
        this.variant = variant;
    }

    @Override
    public double estimateGuesses(PasswordInfo match) {
        switch (this.variant) {
            case 0: {
                // Bruteforce:
                // 10^length, capped at Double.MAX_VALUE, at least 11 for a single character and 51 otherwise
                double guesses = Math.pow(10.0, match.length());
                // Beyond about 308 digits, pow overflows to infinity, which is replaced by the
                // largest finite double.
                if (Double.isInfinite(guesses)) guesses = Double.MAX_VALUE;
                // Example: length 3 gives 1000, while length 1 gives 10, which is raised to 11.
                return match.length() == 1 ? Math.max(guesses, 11) : Math.max(guesses, 51);
            }
            case 1: {
                // Date:
                // 365 * max(|date - current year|, 20) * 4 if includes separators and 365 * max(|date - current year|, 20) otherwise
                double guesses = 365.0 * Math.max(Math.abs(match.year - currentYear), 20);
                return match.separator != null && !match.separator.isEmpty() ? guesses * 4.0 : guesses;
            }
            case 2:
                // Repeat
                return match.baseGuesses * match.repeatCount;

            default: {
                // Spatial
                PatternEntry graph = (PatternEntry) Collections.unmodifiableMap((LinkedHashMap) parameters.graphs).get(match.graph);
                int startingPositions = graph.startingPositions;
                int length = match.length();
                double possibilities = 0.0;
                // For each length i from 2 upward, and each allowed turn count j, adds C(i-1, j-1)
                // × starting positions × averageDegree^j. A one-character match adds nothing and
                // returns 0. Example: length 2 with one turn gives startingPositions ×
                // averageDegree.
                for (int i = 2; i <= length; i++) {
                    int possibleTurns = Math.min(match.turns, i - 1);
                    for (int j = 1; j <= possibleTurns; j++) {
                        double combinations = binomial(i - 1, j - 1) * startingPositions;
                        possibilities += Math.pow(graph.averageDegree, j) * combinations;
                    }
                }

                int shiftedCount = match.shiftedCount;
                double shiftedVariations;
                if (shiftedCount == 0) {
                    shiftedVariations = 1.0;
                } else {
                    // When some but not all characters are shifted, sums C(length, j) for j from 1
                    // to the smaller of the two counts. Example: 4 characters with 1 shifted gives
                    // C(4,1) = 4. All shifted gives 2, and none shifted gives 1.
                    int unshiftedCount = match.length() - shiftedCount;
                    if (unshiftedCount == 0) {
                        shiftedVariations = 2.0;
                    } else {
                        int limit = Math.min(shiftedCount, unshiftedCount);
                        int sum = 0;
                        for (int j = 1; j <= limit; j++) {
                            sum += binomial(shiftedCount + unshiftedCount, j);
                        }
                        shiftedVariations = sum;
                    }
                }
                return possibilities * shiftedVariations;
            }
        }
    }

}
