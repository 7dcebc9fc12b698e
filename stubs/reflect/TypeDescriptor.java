// Stand-in for Kotlin stdlib KClass, renamed by the clean-up.
package reflect;

/** A class reference. */
public interface TypeDescriptor {
}
