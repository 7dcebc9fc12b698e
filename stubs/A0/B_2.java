// Stand-in for Jackson SerializerProvider (obfuscated members as the app's code calls them).
package A0;

/** Serialization context. */
public class B_2 {
    /** Reports a mapping problem; always throws. */
    public void i(String message) {
        throw new IllegalArgumentException(message);
    }
}
