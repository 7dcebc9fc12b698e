package app.host;

// SKELETON-OWN1
public class CredentialManagerHandler {
}
