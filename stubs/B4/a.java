// Stand-in for a Kotlin-style pair (renamed).
package B4;

/**
 * Two values held together.
 */
public class a {
}
