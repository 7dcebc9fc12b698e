// Stand-in for a data-binding helper (renamed library class).
package F0;

/**
 * One level of a class stack with its own map of values.
 */
public class z_2 {
}
