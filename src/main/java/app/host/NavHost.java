package app.host;

/**
 * Base of a saved-state registry: started follows its owner's lifecycle (true from ON_START to
 * ON_STOP), so state is saved only while the owner runs.
 */
public class NavHost {
    public boolean started;
}
