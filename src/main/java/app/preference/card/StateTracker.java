package app.preference.card;

/**
 * The state a card row shows now and the one it showed before (1 highlighted, for example the
 * connected network, 0 normal).
 */
public class StateTracker {
    public int previous;
    public int current;
}
