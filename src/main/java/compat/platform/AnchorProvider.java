package compat.platform;

// SKELETON-OWN1
public class AnchorProvider {
}
