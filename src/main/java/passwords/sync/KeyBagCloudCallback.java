package passwords.sync;

// SKELETON-OWN1
public class KeyBagCloudCallback {
}
