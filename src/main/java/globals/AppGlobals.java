package globals;

// SKELETON-OWN1
public class AppGlobals {
}
