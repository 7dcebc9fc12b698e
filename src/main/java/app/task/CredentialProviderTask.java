package app.task;

// SKELETON-OWN1
public class CredentialProviderTask {
}
