package logutil;

// SKELETON-OWN1
public class StackTraceUtils {
}
