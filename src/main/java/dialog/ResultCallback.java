package dialog;

// SKELETON-OWN1
public class ResultCallback {
}
