package app.render;

// SKELETON-OWN1
public class RenderHelper {
}
