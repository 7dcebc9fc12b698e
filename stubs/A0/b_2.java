// Stand-in for Jackson BeanProperty (obfuscated members as the app's code calls them).
package A0;

/** A property of a bean being serialized. */
public interface b_2 {
}
