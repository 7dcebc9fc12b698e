package popup;

// SKELETON-OWN1
public class PasswordJumpType {
}
