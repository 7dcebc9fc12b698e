package barcode;

// SKELETON-OWN1
public class PasswordJumpType {
}
