package app.function;

// SKELETON-OWN1
public class ElementTransformer {
}
