// Stand-in for the maker's key-box SDK support status, under the name the key-box manager uses.
package app.keybox.support;

/**
 * The key-box support status; see status.KeyBoxSupportInfo.
 */
public class KeyBoxSupportInfo extends status.KeyBoxSupportInfo {
}
