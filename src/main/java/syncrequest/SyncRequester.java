package syncrequest;

// SKELETON-OWN1
public class SyncRequester {
}
