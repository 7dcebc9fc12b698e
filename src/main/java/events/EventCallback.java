package events;

import java.lang.annotation.Annotation;

/**
 * A set of annotations found on a member: one by its type, and how many there are.
 */
public interface EventCallback {

    Annotation getAnnotation(Class type);

    int size();
}
