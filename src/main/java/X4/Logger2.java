package X4;

/**
 * The app logger under a second name; see app.util.log.Logger2.
 */
public final class Logger2 extends app.util.log.Logger2 {

    private Logger2() {
    }
}
