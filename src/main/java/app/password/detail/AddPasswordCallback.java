/*
 * Handles the result of the add-password dialog. When the flag is false and a record arrives, it
 * turns the record into a display entry and inserts it into the adapter's sectioned list, creating
 * a section header if needed. It then rebuilds the alphabet index, shows a message, queues a
 * navigation request to PasswordDetailFragment, and refreshes sync and search. A null record shows
 * a different message and logs a warning. Every call with a false flag ends by tracking a
 * statistic event whose result is success or failure.
 */
package app.password.detail;

import android.os.Bundle;
import android.text.TextUtils;

import app.async.AnalyticsEventSink;
import app.autofill3.ResultCallback;
import app.credential.SyncManager;
import app.format.annotations.FutureCallback;
import app.navigator.NavigationController;
import app.stat.StatTrackerManager;
import app.util.log.Logger2;

import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import conversion.DisplayInfoConverter;

import app.credentialtype.PasswordRecord;
import app.credentialtype.SectionHeader;

import routing.NavigationRequest;

import sync.SyncHolder;

import java.util.ArrayList;
import java.util.HashMap;

public final class AddPasswordCallback implements ResultCallback {
    public final AllPasswordsFragment fragment;

    public AddPasswordCallback(AllPasswordsFragment allPasswordsFragment) {
        this.fragment = allPasswordsFragment;
    }

    @Override // app.autofill3.ResultCallback
    public final void onResult(Object obj, boolean z) {
        PasswordRecord passwordRecord = (PasswordRecord) obj;
        // A true flag returns at once, so neither the list nor the analytics event is touched.
        if (z) {
            return;
        }
        if (passwordRecord != null) {
            PasswordDisplayInfo displayInfo = DisplayInfoConverter.fromRecord(passwordRecord);
            // The map is keyed by accountUuid, so a repeated UUID replaces the earlier map entry,
            // while the insertion below still adds another row.
            this.fragment.displayInfos.put(displayInfo.accountUuid, displayInfo);
            PasswordListAdapter passwordListAdapter = this.fragment.adapter;
            String str2 = displayInfo.label;
            // A null label is treated as empty so sectionOf and compareTo never receive null.
            if (str2 == null) {
                str2 = "";
            }
            String sectionOf = PasswordSectionIndexer.sectionOf(str2);
            HashMap hashMap = passwordListAdapter.headerMap;
            // headerMap and items are meant to agree; the scan below still copes when the map has
            // a header that the list lacks.
            SectionHeader sectionHeader = (SectionHeader) hashMap.get(sectionOf);
            ArrayList arrayList = passwordListAdapter.items;
            int i2 = 0;
            int i3;
            if (sectionHeader != null) {
                // Linear scan for the header row with the same sectionChar; i2 ends at its index
                // or at -1.
                while (true) {
                    if (i2 >= arrayList.size()) {
                        i2 = -1;
                        break;
                    } else if ((arrayList.get(i2) instanceof SectionHeader) && ((SectionHeader) arrayList.get(i2)).sectionChar.equals(sectionHeader.sectionChar)) {
                        break;
                    } else {
                        i2++;
                    }
                }
                // The map has the header but the list does not, so the item is appended at the end
                // and no header row is re-added.
                if (i2 == -1) {
                    i3 = arrayList.size();
                } else {
                    // Finds the sorted position inside the existing section
                    for (i3 = i2 + 1; i3 < arrayList.size(); i3++) {
                        Object obj2 = arrayList.get(i3);
                        if (obj2 instanceof SectionHeader) {
                            break;
                        }
                        PasswordDisplayInfo passwordDisplayInfo = (PasswordDisplayInfo) obj2;
                        String str4 = passwordDisplayInfo.label;
                        String str3 = displayInfo.label;
                        if (str3 == null) {
                            str3 = "";
                        }
                        if (str4 == null) {
                            str4 = "";
                        }
                        String sectionOf2 = PasswordSectionIndexer.sectionOf(str3);
                        String sectionOf3 = PasswordSectionIndexer.sectionOf(str4);
                        // Items order first by the key type of their section, then by
                        // compareSections when that type is 1, otherwise by String.compareTo; for
                        // example, a new "b" against an existing "a" gives a positive result, so
                        // the loop moves past "a".
                        int compare = Integer.compare(PasswordListAdapter.keyType(sectionOf2), PasswordListAdapter.keyType(sectionOf3));
                        if (compare == 0) {
                            compare = PasswordListAdapter.keyType(sectionOf2) == 1 ? PasswordSectionIndexer.compareSections(str3, str4) : str3.compareTo(str4);
                        }
                        if (compare <= 0) {
                            break;
                        }
                    }
                }
            } else {
                // The header is registered in headerMap before its row is placed in items.
                sectionHeader = new SectionHeader(sectionOf);
                hashMap.put(sectionOf, sectionHeader);
                findPosition:
                {
                    if (!arrayList.isEmpty()) {
                        for (; i2 < arrayList.size(); i2++) {
                            Object obj3 = arrayList.get(i2);
                            if (obj3 instanceof SectionHeader) {
                                String str5 = ((SectionHeader) obj3).sectionChar;
                                // "#" sorts after every other section
                                int order = "#".equals(sectionOf) && !"#".equals(str5) ? 1
                                        : !"#".equals(sectionOf) && "#".equals(str5) ? -1 : sectionOf.compareTo(str5);
                                // The new header goes before the first existing header it sorts
                                // below, e.g. a new "C" among "A" and "D" stops at the index of
                                // "D"; a new "#" never stops here, so it ends up last.
                                if (order < 0) {
                                    break findPosition;
                                }
                            }
                        }
                        // No later header was found, so the header is appended; on an empty list
                        // i2 stays 0.
                        i2 = arrayList.size();
                    }
                }
                arrayList.add(i2, sectionHeader);
                passwordListAdapter.a_2.d(i2, 1);
                // The item goes directly under its new header.
                i3 = i2 + 1;
            }
            arrayList.add(i3, displayInfo);
            // itemCount counts the rows under the header; PasswordItemUpdater decrements it and
            // drops the header when it reaches zero.
            sectionHeader.itemCount++;
            passwordListAdapter.a_2.d(i3, 1);
            // The indexer is rebuilt from the current items so its section positions include the
            // inserted rows.
            PasswordSectionIndexer passwordSectionIndexer = new PasswordSectionIndexer(AllPasswordsFragment.sectionTitles, this.fragment.adapter.items);
            this.fragment.alphabetIndexer.setSectionIndexer(passwordSectionIndexer);
            this.fragment.refreshEmptyState();
            String string = this.fragment.activity.getString(2131886131);
            FutureCallback.showMessage(this.fragment.activity, string, string, string, this.fragment.navigationCallback);
            AllPasswordsFragment allPasswordsFragment = this.fragment;
            NavigationController navigator = NavigationController.getNavigator(allPasswordsFragment);
            Bundle bundle = new Bundle();
            // The bundle carries the new entry for the detail screen and marks that it came from
            // the full list.
            bundle.putParcelable("password_item_detail", displayInfo);
            bundle.putInt("navigator_data_id", 7);
            bundle.putString("password_item_from", "from_all");
            navigator.setListener(new NavigationRequest(-1, PasswordDetailFragment.class, bundle, true, 0));
            // Unregister is called before refreshAccount on the shared sync manager.
            SyncManager syncManager = SyncHolder.syncManager;
            syncManager.unregister();
            syncManager.refreshAccount();
            AllPasswordsFragment allPasswordsFragment2 = this.fragment;
            // Re-runs the search so an active search shows the new entry.
            allPasswordsFragment2.searchManager.queryData(allPasswordsFragment2.M0());
        } else {
            String string2 = this.fragment.activity.getString(2131886130);
            FutureCallback.showMessage(this.fragment.activity, string2, string2, string2, this.fragment.navigationCallback);
            Logger2.log(5, null, "AllPasswordsFragment", "AppAddPasswordDialog dismiss: null passwordRecordData");
        }
        StatTrackerManager statTrackerManager = StatTrackerManager.getInstance();
        AnalyticsEventSink analyticsEventSink = (AnalyticsEventSink) statTrackerManager.tracker;
        Object obj4 = statTrackerManager.entryType;
        String str6 = (String) obj4;
        analyticsEventSink.getClass();
        HashMap params = new HashMap();
        params.put("source", "all_password_page");
        params.put("result", passwordRecord != null ? "success" : "failure");
        // TextUtils.isEmpty covers both null and "", and either is reported as
        // "unknown_entry_type".
        params.put("entryType", TextUtils.isEmpty(str6) ? "unknown_entry_type" : str6);
        analyticsEventSink.trackEvent("statistic", "1930.8.0.1.47158", params);
    }
}
