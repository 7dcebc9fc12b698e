package app.format.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.autofill2.FillResponseBuilder;

/**
 * Kept at runtime for reflective lookup. generator has no default, so every use must name one;
 * resolver, scope and property may be omitted.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ObjectIdRef {
    /**
     * Generator used to create object ids.
     */
    public Class generator();

    /**
     * Resolver used to look up objects by their id.
     */
    public Class resolver() default FillResponseBuilder.class;

    /**
     * Scope within which the {@link #property} id applies.
     */
    public Class scope() default Object.class;

    /**
     * Name of the property that holds the object id.
     */
    public String property() default "@id";
}
