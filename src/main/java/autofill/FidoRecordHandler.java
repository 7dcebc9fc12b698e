package autofill;

/**
 * The passkey record handler used when the platform credential API is not available; it offers
 * no passkey records.
 */
public final class FidoRecordHandler {

    public FidoRecordHandler() {
    }
}
