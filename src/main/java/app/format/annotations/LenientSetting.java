package app.format.annotations;

// SKELETON-OWN1
public class LenientSetting {
}
