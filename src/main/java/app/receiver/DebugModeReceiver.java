package app.receiver;

/**
 * The app's dynamic broadcast receiver under another name; see receiver.DebugModeReceiver.
 */
public final class DebugModeReceiver extends receiver.DebugModeReceiver {

    public DebugModeReceiver(int kind, Object target) {
        super(kind, target);
    }
}
