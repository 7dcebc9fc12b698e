package debug;

// SKELETON-OWN1
public class DebugModeReceiver {
}
