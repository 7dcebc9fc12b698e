// Stand-in for the maker's UI library: preference cell template.
package miuix.preference.flexible;

/**
 * Cell template that refreshes when visibility changes.
 */
public abstract class AbstractBaseTemplate extends miuix.flexible.template.a {
}
