package hashing;

/**
 * Hashes request data (for example the client data of a credential request).
 */
public interface HashProvider {
    byte[] computeHash(byte[] data);
}
