package feature;

// SKELETON-OWN1
public class FeatureJsonParser {
}
