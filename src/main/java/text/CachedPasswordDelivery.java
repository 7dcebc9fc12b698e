package text;

/**
 * The delivery settings part of a config entry builder (ConfigFactory.createBuilder); it starts
 * with defaults and holds no values of its own.
 */
public final class CachedPasswordDelivery {

    public CachedPasswordDelivery() {
    }
}
