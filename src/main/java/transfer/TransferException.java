package transfer;

// SKELETON-OWN1
public class TransferException extends Exception {
    public TransferException() {
    }
}
