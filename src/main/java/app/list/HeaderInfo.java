package app.list;

// SKELETON-OWN1
public class HeaderInfo {
}
