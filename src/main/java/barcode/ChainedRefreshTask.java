package barcode;

// SKELETON-OWN1
public interface ChainedRefreshTask {
}
