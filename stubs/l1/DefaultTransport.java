// Stand-in for a renamed library helper (reflection helper merged into HttpUtil).
package l1;

/**
 * Variant for runtimes with records.
 */
public class DefaultTransport extends app.config.HttpUtil {
}
