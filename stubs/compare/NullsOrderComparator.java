// Stand-in for an R8-merged comparator lambda group (Kotlin compareBy-style), renamed by the clean-up.
package compare;

import app.credentialtype.FidoRecord;
import app.password.detail.PinyinSortKey;

import android.text.TextUtils;

import java.util.Comparator;

/**
 * One Comparator whose mode picks the order. Mode 1 orders passkey records so that a record with a
 * server id comes first, newest modification first among equals. Mode 2 orders labels by their
 * pinyin sort key, nulls first.
 */
public final class NullsOrderComparator implements Comparator {
    public final int mode;

    public NullsOrderComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (mode) {
            case 1: {
                FidoRecord a = (FidoRecord) first;
                FidoRecord b = (FidoRecord) second;
                boolean aSynced = !TextUtils.isEmpty(a.serverId);
                boolean bSynced = !TextUtils.isEmpty(b.serverId);
                if (aSynced != bSynced) {
                    return aSynced ? -1 : 1;
                }
                return Long.compare(b.modificationTime, a.modificationTime);
            }
            default: {
                if (first == second) {
                    return 0;
                }
                if (first == null) {
                    return -1;
                }
                if (second == null) {
                    return 1;
                }
                return new PinyinSortKey((String) first).compareTo(new PinyinSortKey((String) second));
            }
        }
    }
}
