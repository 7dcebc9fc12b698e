/*
 * A runnable, posted to the password list, that applies one change to the adapter's sectioned
 * items and then rebuilds the alphabet indexer from the result. Mode 0 removes the row whose
 * accountUuid matches. When that section's itemCount reaches zero, it also removes the header row
 * and its headerMap entry. Any other mode replaces the matching entry in a flat list of entries,
 * re-sorts that list and passes it to setItems. If no entry matches, the list stays the same, but
 * the indexer is still rebuilt.
 */
package app.password.detail;

import android.util.Log;

import androidx.recyclerview.widget.J_2;

import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import app.credentialtype.SectionHeader;

import autofill2.ResultMapper;

import ordering.NullsOrderComparator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class PasswordItemUpdater implements Runnable {
    public final int mode;
    public final AllPasswordsFragment fragment;
    public final PasswordDisplayInfo info;

    public PasswordItemUpdater(AllPasswordsFragment allPasswordsFragment, PasswordDisplayInfo passwordDisplayInfo, int i) {
        this.mode = i;
        this.fragment = allPasswordsFragment;
        this.info = passwordDisplayInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = 0;
        AllPasswordsFragment allPasswordsFragment = this.fragment;
        PasswordDisplayInfo passwordDisplayInfo = this.info;
        switch (this.mode) {
            case 0:
                // Removes the item and, once its section is empty, the section header too
                PasswordListAdapter passwordListAdapter = allPasswordsFragment.adapter;
                String str2 = null;
                ArrayList arrayList = passwordListAdapter.items;
                int i3 = 0;
                // Finds the first row with the same UUID, then walks back to the nearest header
                // above it, which names the row's section; for example, in [A-header, a1,
                // B-header, b1], removing b1 gives i3 = 3 and section "B".
                while (true) {
                    if (i3 >= arrayList.size()) {
                        i3 = -1;
                        break;
                    } else if ((arrayList.get(i3) instanceof PasswordDisplayInfo) && ((PasswordDisplayInfo) arrayList.get(i3)).accountUuid.equals(passwordDisplayInfo.accountUuid)) {
                        for (int i4 = i3 - 1; i4 >= 0; i4--) {
                            if (arrayList.get(i4) instanceof SectionHeader) {
                                str2 = ((SectionHeader) arrayList.get(i4)).sectionChar;
                                break;
                            }
                        }
                        break;
                    } else {
                        i3++;
                    }
                }
                // A row with no header above it leaves str2 null and is not removed.
                if (i3 != -1 && str2 != null) {
                    HashMap hashMap = passwordListAdapter.headerMap;
                    SectionHeader sectionHeader = (SectionHeader) hashMap.get(str2);
                    if (sectionHeader != null) {
                        // The count is decremented first, so the emptiness check below reads the
                        // new value.
                        sectionHeader.itemCount--;
                        arrayList.remove(i3);
                        J_2 observable = passwordListAdapter.a_2;
                        observable.e(i3, 1);
                        int i5 = sectionHeader.itemCount;
                        // Using <= 0 also catches a count that had already drifted below zero; the
                        // header is then found again by scanning from the top.
                        if (i5 <= 0) {
                            while (true) {
                                if (i >= arrayList.size()) {
                                    i = -1;
                                    break;
                                } else if ((arrayList.get(i) instanceof SectionHeader) && ((SectionHeader) arrayList.get(i)).sectionChar.equals(str2)) {
                                    break;
                                } else {
                                    i++;
                                }
                            }
                            Log.d("SectionedPasswordAdapter", "Section " + str2 + " is empty, header position: " + i);
                            if (i != -1 && i < arrayList.size()) {
                                arrayList.remove(i);
                                observable.e(i, 1);
                                // The map entry goes together with the header row, so a later
                                // insert into this section creates a fresh header.
                                hashMap.remove(str2);
                                Log.d("SectionedPasswordAdapter", "Section header " + str2 + " removed");
                            } else {
                                Log.d("SectionedPasswordAdapter", "Invalid header position: " + i);
                            }
                        }
                    } else {
                        // If the map has no header, the row stays in the list.
                        Log.d("SectionedPasswordAdapter", "Header not found for section: ".concat(str2));
                    }
                } else {
                    Log.d("SectionedPasswordAdapter", "Item not found or section key is null");
                }
                // The indexer is rebuilt on every path, including when nothing was removed.
                allPasswordsFragment.alphabetIndexer.setSectionIndexer(new PasswordSectionIndexer(AllPasswordsFragment.sectionTitles, allPasswordsFragment.adapter.items));
                return;
            default:
                // Replaces the item with the updated one and re-sorts the list
                PasswordListAdapter passwordListAdapter2 = allPasswordsFragment.adapter;
                passwordListAdapter2.getClass();
                // Only entries are collected and headers are dropped, so setItems receives a flat
                // list of entries.
                ArrayList arrayList2 = new ArrayList();
                for (Object obj : passwordListAdapter2.items) {
                    if (obj instanceof PasswordDisplayInfo) {
                        arrayList2.add((PasswordDisplayInfo) obj);
                    }
                }
                int i6 = 0;
                while (true) {
                    if (i6 >= arrayList2.size()) {
                        i6 = -1;
                        break;
                    } else if (((PasswordDisplayInfo) arrayList2.get(i6)).accountUuid.equals(passwordDisplayInfo.accountUuid)) {
                        break;
                    } else {
                        i6++;
                    }
                }
                // An update whose UUID is not in the list is dropped without inserting anything.
                if (i6 != -1) {
                    // The replacement keeps its slot only until the sort, which can move it if its
                    // label changed.
                    arrayList2.set(i6, passwordDisplayInfo);
                    ConcurrentHashMap concurrentHashMap = PinyinUtils.pinyinCache;
                    // Lists of zero or one entry are already ordered, so the sort is skipped.
                    if (arrayList2.size() > 1) {
                        // Orders entries by the key that ResultMapper(6) extracts, compared by
                        // NullsOrderComparator(2).
                        arrayList2.sort(Comparator.comparing(new ResultMapper(6), new NullsOrderComparator(2)));
                    }
                    passwordListAdapter2.setItems(arrayList2);
                }
                allPasswordsFragment.alphabetIndexer.setSectionIndexer(new PasswordSectionIndexer(AllPasswordsFragment.sectionTitles, allPasswordsFragment.adapter.items));
                return;
        }
    }
}
