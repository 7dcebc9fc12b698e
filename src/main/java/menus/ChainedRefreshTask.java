package menus;

// SKELETON-OWN1
public class ChainedRefreshTask {
}
