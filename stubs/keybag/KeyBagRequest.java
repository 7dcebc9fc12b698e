// Stand-in for the maker's key-bag SDK result holder (key info of an account, or fetched records).
package keybag;

import android.os.RemoteException;

import java.util.function.UnaryOperator;

/**
 * What the key-bag side answers: either the key info of an account (its master-key version, and
 * the key bag that decrypts with it), or a fetched batch (data, extra data and a sync token in
 * holder).
 */
public class KeyBagRequest {
    public final Object data;
    public final Object extra;
    public final Object holder;
    /** Master-key version; 0 when unknown. */
    public final long version;

    private final UnaryOperator<byte[]> decryptor;

    public KeyBagRequest(Object data, Object extra, Object holder) {
        this.data = data;
        this.extra = extra;
        this.holder = holder;
        this.version = 0L;
        this.decryptor = null;
    }

    KeyBagRequest(long version, UnaryOperator<byte[]> decryptor) {
        this.data = null;
        this.extra = null;
        this.holder = null;
        this.version = version;
        this.decryptor = decryptor;
    }

    /** Decrypts with the account's key bag. */
    public byte[] transact(byte[] cipherText) throws RemoteException, InterruptedException, OperateFailedException {
        if (decryptor == null) {
            throw new OperateFailedException(-1, "key bag not available");
        }
        return decryptor.apply(cipherText);
    }
}
