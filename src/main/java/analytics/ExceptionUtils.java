package analytics;

/**
 * Adds the second failure to the first as a suppressed one (nothing when they are the same).
 */
public final class ExceptionUtils {

    private ExceptionUtils() {
    }

    public static void addSuppressed(Throwable main, Throwable suppressed) {
        if (main != suppressed) {
            main.addSuppressed(suppressed);
        }
    }
}
