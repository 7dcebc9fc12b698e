// Stand-in for a renamed library helper (reflection helper merged into HttpUtil).
package l1;

/**
 * Variant for runtimes without records.
 */
public class LegacyTransport extends app.config.HttpUtil {
}
