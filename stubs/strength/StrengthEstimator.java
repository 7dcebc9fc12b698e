// Stand-in for zxcvbn4j Scoring (most guessable match sequence), renamed by the clean-up.
package strength;

import matching.PasswordInfo;

import patterns.PatternType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import secureservice.PwdLeakManager;

import security.strength.CompositeGuessEstimator;

/**
 * Finds the sequence of non-overlapping matches, with brute force filling the gaps, that needs
 * the fewest guesses to cover the whole password (zxcvbn's dynamic programming over match ends).
 * A sequence of l matches costs l! times the product of their guesses, plus 10000^(l - 1).
 */
public final class StrengthEstimator {
    private static final double MIN_GUESSES_BEFORE_GROWING_SEQUENCE = 10000;

    private final PwdLeakManager context;

    public StrengthEstimator(PwdLeakManager context) {
        this.context = context;
    }

    public EstimateResult estimate(String password, List<PasswordInfo> matches) {
        int n = password.length();
        CompositeGuessEstimator estimator = new CompositeGuessEstimator(context, password);
        List<List<PasswordInfo>> matchesByEnd = new ArrayList<>(n);
        for (int k = 0; k < n; k++) {
            matchesByEnd.add(new ArrayList<>());
        }
        for (PasswordInfo match : matches) {
            matchesByEnd.get(match.j).add(match);
        }
        for (List<PasswordInfo> ending : matchesByEnd) {
            ending.sort((a, b) -> a.i - b.i);
        }
        Optimal optimal = new Optimal(n);
        for (int k = 0; k < n; k++) {
            for (PasswordInfo match : matchesByEnd.get(k)) {
                if (match.i > 0) {
                    for (int length : new ArrayList<>(optimal.m.get(match.i - 1).keySet())) {
                        update(optimal, estimator, match, length + 1);
                    }
                } else {
                    update(optimal, estimator, match, 1);
                }
            }
            bruteforceUpdate(optimal, estimator, password, k);
        }
        List<PasswordInfo> sequence = unwind(optimal, n);
        double guesses = n == 0 ? 1 : optimal.g.get(n - 1).get(sequence.size());
        for (PasswordInfo match : sequence) {
            match.details = match.guessesLog10;
        }
        return new EstimateResult(guesses, sequence);
    }

    private static void update(Optimal optimal, CompositeGuessEstimator estimator, PasswordInfo match, int length) {
        int k = match.j;
        double pi = estimator.estimateGuesses(match);
        if (length > 1) {
            pi *= optimal.pi.get(match.i - 1).get(length - 1);
        }
        double g = factorial(length) * pi + Math.pow(MIN_GUESSES_BEFORE_GROWING_SEQUENCE, length - 1);
        for (Map.Entry<Integer, Double> competing : optimal.g.get(k).entrySet()) {
            if (competing.getKey() <= length && competing.getValue() <= g) {
                return;
            }
        }
        optimal.g.get(k).put(length, g);
        optimal.m.get(k).put(length, match);
        optimal.pi.get(k).put(length, pi);
    }

    private static void bruteforceUpdate(Optimal optimal, CompositeGuessEstimator estimator, String password, int k) {
        update(optimal, estimator, bruteforce(password, 0, k), 1);
        for (int i = 1; i <= k; i++) {
            PasswordInfo match = bruteforce(password, i, k);
            for (Map.Entry<Integer, PasswordInfo> last : new ArrayList<>(optimal.m.get(i - 1).entrySet())) {
                // Two brute force runs in a row are never better than one longer run.
                if (last.getValue().pattern == PatternType.Bruteforce) {
                    continue;
                }
                update(optimal, estimator, match, last.getKey() + 1);
            }
        }
    }

    private static PasswordInfo bruteforce(String password, int i, int j) {
        return new PasswordInfo(PatternType.Bruteforce, i, j, password.substring(i, j + 1));
    }

    private static List<PasswordInfo> unwind(Optimal optimal, int n) {
        List<PasswordInfo> sequence = new ArrayList<>();
        int k = n - 1;
        if (k < 0) {
            return sequence;
        }
        int length = 0;
        double best = Double.POSITIVE_INFINITY;
        for (Map.Entry<Integer, Double> candidate : optimal.g.get(k).entrySet()) {
            if (candidate.getValue() < best) {
                length = candidate.getKey();
                best = candidate.getValue();
            }
        }
        while (k >= 0) {
            PasswordInfo match = optimal.m.get(k).get(length);
            sequence.add(0, match);
            k = match.i - 1;
            length--;
        }
        return sequence;
    }

    private static double factorial(int n) {
        double result = 1;
        for (int i = 2; i <= n; i++) {
            result *= i;
        }
        return result;
    }

    /** Best match, product of guesses and total cost per (end position, sequence length). */
    private static final class Optimal {
        final List<Map<Integer, PasswordInfo>> m = new ArrayList<>();
        final List<Map<Integer, Double>> pi = new ArrayList<>();
        final List<Map<Integer, Double>> g = new ArrayList<>();

        Optimal(int n) {
            for (int k = 0; k < n; k++) {
                m.add(new HashMap<>());
                pi.add(new HashMap<>());
                g.add(new LinkedHashMap<>());
            }
        }
    }
}
