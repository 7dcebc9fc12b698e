package app.receiver;

// SKELETON-OWN1
public class DebugModeReceiver {
}
