package app.util;

// SKELETON-OWN1
public class ClipboardUtils {
}
