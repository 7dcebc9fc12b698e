// Stand-in for a library callback interface (renamed).
package J;

/**
 * Callback implemented by the app.
 */
public interface b_2 {
}
