// Stand-in for an R8-merged comparator lambda group (Kotlin compareBy-style), renamed by the clean-up.
package sorting;

import app.password.detail.PinyinSortKey;

import com.miui.passwords.datacenter.model.AppInfo;

import java.util.Comparator;

/** One Comparator whose mode picks the order; mode 4 orders apps by the pinyin key of their label. */
public final class SortComparator implements Comparator {
    public final int mode;

    public SortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object first, Object second) {
        AppInfo a = (AppInfo) first;
        AppInfo b = (AppInfo) second;
        return new PinyinSortKey(a.label).compareTo(new PinyinSortKey(b.label));
    }
}
