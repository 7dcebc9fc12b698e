// Stand-in for a Kotlin/Java Consumer-like callback, renamed by the clean-up.
package function;

/** Receives one value. */
public interface ValueConsumer {
    void accept(Object value);
}
