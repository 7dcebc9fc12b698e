package delivery;

/**
 * The HTTP protocols a connection can speak, each with the name it is announced by.
 */
public enum CachedPasswordDelivery {
    HTTP_1_0("http/1.0"),
    HTTP_1_1("http/1.1"),
    HTTP_2("h2"),
    H2_PRIOR_KNOWLEDGE("h2_prior_knowledge"),
    QUIC("quic");

    public final String value;

    CachedPasswordDelivery(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
