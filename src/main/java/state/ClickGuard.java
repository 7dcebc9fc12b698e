package state;

/**
 * Lets one click through at a time: clickInProgress is set when a click is taken and cleared a
 * moment later, and clicks while it is set are ignored.
 */
public class ClickGuard {
    public boolean clickInProgress;
}
