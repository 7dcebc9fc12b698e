package app.format.annotations;

/**
 * A yes/no setting that may be left to the default.
 */
public enum LenientSetting {
    TRUE, FALSE, DEFAULT
}
