package operation;

// SKELETON-OWN1
public class OperationConstants {
}
