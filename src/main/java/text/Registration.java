package text;

/**
 * What is registered for a key or a class in the search registry: the handler object kept for it.
 */
public final class Registration {
    public final Object handler;

    public Registration(Object handler) {
        this.handler = handler;
    }
}
