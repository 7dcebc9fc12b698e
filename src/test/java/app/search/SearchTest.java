package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.miui.passwords.PasswordMainActivity;
import com.miui.passwords.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.miui.passwords.ui.activity.search.SearchResultView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.credentialtype.BaseAccountInfo;
import app.password.detail.AllPasswordsFragment;
import app.password.detail.PasswordListAdapter;
import miuix.appcompat.internal.app.widget.SearchActionModeView;
import miuix.recyclerview.widget.RecyclerView;
import testsupport.AppProcess;
import testsupport.HomeScreen;
import testsupport.TestKeyStore;

/** Job 8: search passwords and passkeys. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void setUp() {
        TestKeyStore.install();
    }

    @After
    public void tearDown() {
        AppProcess.end();
    }

    static void insert(String table, ContentValues row) {
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://miui.autofill/" + table), row);
    }

    static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void matchesIgnoringCase() {
        assertTrue(SearchManager.matches("GitHub", "hub"));
        assertTrue(SearchManager.matches("github", "HUB"));
        assertFalse(SearchManager.matches("Gmail", "hub"));
        assertFalse(SearchManager.matches(null, "hub"));
        assertFalse(SearchManager.matches("GitHub", ""));
    }

    @Test
    public void findsPasswordsAndPasskeysByLabel() {
        for (String label : new String[]{"GitHub", "Gmail"}) {
            ContentValues row = new ContentValues();
            row.put("accountUUID", label);
            row.put("label", label);
            row.put("userName", "ann");
            row.put("password", "c2VjcmV0");
            row.put("stringIv", "aXY=");
            insert("password_record", row);
        }
        ContentValues passkey = new ContentValues();
        passkey.put("accountUUID", "k1");
        passkey.put("credentialId", "cred-1");
        passkey.put("rpId", "hub.example");
        passkey.put("displayName", "eve");
        passkey.put("exchangeStatus", 0);
        insert("fido_credential_summary_record", passkey);

        PasswordMainActivity activity = HomeScreen.open();
        HomeScreen.tapCard(activity, R.id.all);
        HomeScreen.waitForText(activity.getWindow().getDecorView(), "Gmail");
        RecyclerView list = activity.findViewById(R.id.password_list);
        AllPasswordsFragment fragment = ((PasswordListAdapter) list.getAdapter()).clickListener;
        fragment.searchHeaderView.performClick();
        HomeScreen.idle();
        SearchActionModeView searchView = find(activity.getWindow().getDecorView(), SearchActionModeView.class);
        SearchResultView results = fragment.searchResultView;
        searchView.getSearchInput().setText("zzz");
        HomeScreen.idle();
        assertEquals(View.VISIBLE, results.springBackLayout.getVisibility());
        assertEquals(View.GONE, results.recyclerView.getVisibility());
        searchView.getSearchInput().setText("HUB");
        HomeScreen.idle();
        // Labels of passwords and passkeys, case-insensitively.
        Set<String> shown = new HashSet<>();
        for (Object item : results.adapter.items) {
            shown.add(((BaseAccountInfo) item).getLabel());
        }
        assertEquals(new HashSet<>(Arrays.asList("GitHub", "hub.example")), shown);
        assertEquals(View.VISIBLE, results.recyclerView.getVisibility());

        // A tap opens the password's detail page.
        HomeScreen.clickText(results, "GitHub");
        View detail = activity.getWindow().getDecorView();
        assertNotNull(HomeScreen.findText(detail, "Account"));
        assertNotNull(HomeScreen.findText(detail, "ann"));
        assertNull(HomeScreen.findText(detail, "Gmail"));
    }
}
