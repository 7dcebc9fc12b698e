package retrieval;

/**
 * Marks that a provider intent carried a usable get-credential request; the providers read the
 * request itself from the intent.
 */
public class GetRequestEnvelope {
    public GetRequestEnvelope() {
    }
}
