package autofill;

// SKELETON-OWN1
public class FidoRecordHandler {
}
