// Stand-in for the maker's key-box SDK support status.
package status;

/**
 * What the key-box service supports for the account, and its key versions. Null flags mean the
 * service did not say.
 */
public class KeyBoxSupportInfo {
    public Boolean supportTalvoNia;
    public Boolean supportKeyBag;
    public long appKeyVersion;
    public long keyBagMKVersion;
}
