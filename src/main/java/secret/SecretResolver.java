package secret;

// SKELETON-OWN1
public class SecretResolver {
}
