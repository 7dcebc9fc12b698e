// Stand-in for the maker's UI SDK marker annotation on kept classes.
package markers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks SDK classes that are kept as they are; it has no effect at run time.
 */
@Retention(RetentionPolicy.CLASS)
public @interface ChannelListenerMarker {
}
