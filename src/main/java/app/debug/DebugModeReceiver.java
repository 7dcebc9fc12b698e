package app.debug;

// SKELETON-OWN1
public class DebugModeReceiver {
}
