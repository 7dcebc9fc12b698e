// Stand-in for the continuity SDK's marker annotation on listener and log classes.
package annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks SDK classes that are kept as they are; it has no effect at run time.
 */
@Retention(RetentionPolicy.CLASS)
public @interface ChannelListenerMarker {
}
