package mainhost;

// SKELETON-OWN1
public class Registries {
}
