// Stand-in for Jackson DeserializationFeature (obfuscated members as the app's code calls them).
package A0;

/** Deserialization switches. */
public enum g_2 {
    FAIL_ON_NULL_CREATOR_PROPERTIES
}
