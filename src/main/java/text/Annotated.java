package text;

/**
 * A typed element a registration can be looked up for (by the element itself).
 */
public interface Annotated {
}
