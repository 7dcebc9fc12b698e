package tokens;

// SKELETON-OWN1
public class TokenSpec {
}
