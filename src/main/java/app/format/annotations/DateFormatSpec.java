package app.format.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime so the settings can be read by reflection. Every member has a default, so the
 * annotation may be used without arguments.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DateFormatSpec {
    String pattern() default "";
    String timezone() default "##default";
    String locale() default "##default";

    FetchWithTimeoutTask shape() default FetchWithTimeoutTask.ANY;

    // Leniency setting used when parsing values
    LenientSetting lenient() default LenientSetting.DEFAULT;

    /**
     * Set of features to explicitly enable.
     */
    CachedPasskeyDelivery[] with() default {};

    /**
     * Set of features to explicitly disable.
     *
     * @see #with()
     */
    CachedPasskeyDelivery[] without() default {};
}
