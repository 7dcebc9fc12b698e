/*
 * Holds the state of one search session, identified by a string key: the password and passkey
 * lists that typed queries fill in, plus an event dispatcher. The constructor registers the
 * instance under its key in two maps of the given PasswordSearchHelper, so a later manager with
 * the same key replaces it there. queryData starts two typed queries whose callbacks are handed
 * this manager. Static helpers open a detail screen for a chosen passkey or password, and matches
 * provides a case-insensitive substring test.
 */
package app.search;

import config.FetchCallback;
import config.PasswordDataManager;
import navigation.NavigationRequest;
import navigator.Navigator;
import app.passkey.fragment.PasskeyListCallback;
import app.passkey.fragment.RecentlyDeletedHostFragment;
import app.password.detail.PasswordDetailFragment;
import app.async.PasswordSearchHelper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.miui.passwords.ui.activity.passkey.PasskeyDisplayInfo;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import miuix.appcompat.app.z_2;

public final class SearchManager {
    public final String key;
    public final PasswordSearchHelper registry;
    public EventDispatcher callback;
    public List results;
    public List otherResults;

    public static void openPasskeyDetail(z_2 activity, PasskeyDisplayInfo detail) {
        Navigator nav = Navigator.from(activity);
        int isPortrait = Navigator.getMode(activity);
        Bundle args = new Bundle();
        args.putInt("navigator_data_id", 8);
        args.putString("pass_key_item_data_type", "passkey_tag");
        args.putParcelable("password_item_detail", detail);
        // Mode 3 navigates with a final flag of 0 and every other mode with 1; openPasswordDetail
        // follows the same rule.
        if (isPortrait == 3) {
            nav.navigate(new NavigationRequest(-1, RecentlyDeletedHostFragment.class, args, true, 0));
        } else {
            nav.navigate(new NavigationRequest(-1, RecentlyDeletedHostFragment.class, args, true, 1));
        }
    }

    public static void openPasswordDetail(z_2 activity, PasswordDisplayInfo detail) {
        Navigator nav = Navigator.from(activity);
        int isPortrait = Navigator.getMode(activity);
        Bundle args = new Bundle();
        args.putInt("navigator_data_id", 7);
        // Marks the detail screen as opened from search.
        args.putString("password_item_from", "from_search");
        args.putParcelable("password_item_detail", detail);
        if (isPortrait == 3) {
            nav.navigate(new NavigationRequest(-1, PasswordDetailFragment.class, args, true, 0));
        } else {
            nav.navigate(new NavigationRequest(-1, PasswordDetailFragment.class, args, true, 1));
        }
    }

    public final void queryData(Context context) {
        PasswordDataManager instance = PasswordDataManager.INSTANCE;
        Context ctx = context;
        SearchManager self = this;
        FetchCallback cbPassword = new ResultCallback(0, self);
        // Type 1 results go to ResultCallback kind 0, which writes them into results; type 3 goes
        // to a PasskeyListCallback that is also given this manager.
        instance.queryByType(ctx, cbPassword, 1);
        instance.queryByType(ctx, new PasskeyListCallback(1, self), 3);
    }

    public SearchManager(PasswordSearchHelper cardGroupAdapterObserver, String str) {
        // Both lists start empty, so readers see no entries rather than null before the first
        // query delivers.
        results = new ArrayList();
        otherResults = new ArrayList();
        key = str;
        registry = cardGroupAdapterObserver;
        ((HashMap) cardGroupAdapterObserver.payload).put(str, this);
        ((HashMap) cardGroupAdapterObserver.secondary).put(str, this);
    }

    /**
     * Example: matches("GitHub", "hub") is true, while matches("Hub", "github") is false; a null
     * or empty query or keyword always gives false.
     */
    public static boolean matches(String query, String keyword) {
        return !TextUtils.isEmpty(query) && !TextUtils.isEmpty(keyword) && query.toLowerCase().contains(keyword.toLowerCase());
    }
}
