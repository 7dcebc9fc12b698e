package callbacks;

// SKELETON-OWN1
public class CompletionCallbacks {
}
