package app.helper;

// SKELETON-OWN1
public class RemoteCall extends Exception {
    public RemoteCall() {
    }
}
