package app.function;

/**
 * Turns one element into the text it is joined with.
 */
public interface ElementTransformer {

    Object invoke(Object element);
}
