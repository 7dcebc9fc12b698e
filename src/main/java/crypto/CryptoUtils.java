package crypto;

// SKELETON-OWN1
public class CryptoUtils {
}
