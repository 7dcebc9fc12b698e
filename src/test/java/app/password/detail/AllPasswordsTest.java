package app.password.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.net.Uri;
import android.view.View;

import com.miui.passwords.PasswordMainActivity;
import com.miui.passwords.R;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import app.credentialtype.SectionHeader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import miuix.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppProcess;
import testsupport.Background;
import testsupport.HomeScreen;
import testsupport.TestKeyStore;

/** Job 7: all passwords, A–Z by pinyin, passkey-only entries included, reused ones flagged. */
@RunWith(RobolectricTestRunner.class)
public class AllPasswordsTest {
    @Before
    public void setUp() {
        TestKeyStore.install();
    }

    @After
    public void tearDown() {
        AppProcess.end();
    }

    static void password(String uuid, String label, String user, String factorHash, int localStatus) {
        ContentValues row = new ContentValues();
        row.put("accountUUID", uuid);
        row.put("label", label);
        row.put("userName", user);
        row.put("password", "c2VjcmV0");
        row.put("stringIv", "aXY=");
        row.put("factorHash", factorHash);
        row.put("localStatus", localStatus);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://miui.autofill/password_record"), row);
    }

    @Test
    public void listsPasswordsAndPasskeysInPinyinOrder() {
        password("p1", "Zoo", "zed", "h1", 0);
        password("p2", "百度", "bai", "h1", -1);
        password("p3", "Apple", "ann", "h2", 1);
        password("p4", "Gone", "gus", "h3", 2);
        ContentValues passkey = new ContentValues();
        passkey.put("accountUUID", "k1");
        passkey.put("credentialId", "cred-1");
        passkey.put("rpId", "example.com");
        passkey.put("displayName", "eve");
        passkey.put("exchangeStatus", 0);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://miui.autofill/fido_credential_summary_record"), passkey);

        // Reused passwords are looked for once the user turns the check on (job 18).
        RuntimeEnvironment.getApplication().getSharedPreferences("password_security_detector_sp", 0).edit()
                .putBoolean("key_password_duplicate_detection", true).commit();
        PasswordMainActivity activity = HomeScreen.open();
        HomeScreen.tapCard(activity, R.id.all);
        HomeScreen.waitForText(activity.getWindow().getDecorView(), "Zoo");
        RecyclerView list = activity.findViewById(R.id.password_list);
        ArrayList<Object> rows = ((PasswordListAdapter) list.getAdapter()).items;
        StringBuilder shown = new StringBuilder();
        for (Object row : rows) {
            shown.append(row instanceof PasswordDisplayInfo ? ((PasswordDisplayInfo) row).label : ((SectionHeader) row).sectionChar).append(' ');
        }
        // The deleted entry is left out; the passkey without a password is listed under its site.
        assertEquals("A Apple B 百度 E example.com Z Zoo ", shown.toString());
        // Equal factorHash: both reused (kind 5); the other one unchecked (kind 1).
        assertEquals(1, ((PasswordDisplayInfo) rows.get(1)).getPasswordKind());
        assertEquals(5, ((PasswordDisplayInfo) rows.get(3)).getPasswordKind());
        assertEquals(5, ((PasswordDisplayInfo) rows.get(7)).getPasswordKind());
        assertEquals(2, ((PasswordDisplayInfo) rows.get(5)).version);
    }

    @Test
    public void showsEmptyStateOnceTheLastEntryIsDeleted() {
        password("p1", "Zoo", "zed", "h1", 0);
        PasswordMainActivity activity = HomeScreen.open();
        HomeScreen.tapCard(activity, R.id.all);
        HomeScreen.waitForText(activity.getWindow().getDecorView(), "Zoo");
        AllPasswordsFragment page = HomeScreen.findFragment(activity, AllPasswordsFragment.class);

        // Deleted elsewhere, then the list loads again while the page stays open.
        ContentValues deleted = new ContentValues();
        deleted.put("localStatus", 2);
        RuntimeEnvironment.getApplication().getContentResolver().update(Uri.parse("content://miui.autofill/password_record"),
                deleted, "accountUUID = ?", new String[] {"p1"});
        page.loadData();
        Background.until("empty state shown", () -> page.recyclerView.getVisibility() == View.GONE);
        assertEquals(0, page.adapter.items.size());
    }

    @Test
    public void sortsAndIndexesByPinyin() {
        // Letters (Chinese by pinyin, Chinese first on a tie), then digits, then the rest.
        List<String> labels = new ArrayList<>(Arrays.asList("zoo", "_x", "123", "apple", "百度", "Apple", "阿里"));
        labels.sort((a, b) -> new PinyinSortKey(a).compareTo(new PinyinSortKey(b)));
        assertEquals(Arrays.asList("阿里", "Apple", "apple", "百度", "zoo", "123", "_x"), labels);
        assertEquals("B", PasswordSectionIndexer.sectionOf("百度"));
        assertEquals("#", PasswordSectionIndexer.sectionOf("123"));
        assertEquals("#", PasswordSectionIndexer.sectionOf(""));
        assertTrue(PasswordSectionIndexer.compareSections("百度", "Bank") < 0);

        // The index bar: a letter without entries jumps to the next section that has some.
        ArrayList<Object> rows = new ArrayList<>(Arrays.asList(new SectionHeader("A"), "a1", new SectionHeader("C"), "c1", new SectionHeader("#"), "x"));
        String[] sections = new String[27];
        for (int i = 0; i < 26; i++) {
            sections[i] = String.valueOf((char) ('A' + i));
        }
        sections[26] = "#";
        PasswordSectionIndexer indexer = new PasswordSectionIndexer(sections, rows);
        assertEquals(0, indexer.getPositionForSection(0));
        assertEquals(2, indexer.getPositionForSection(1));
        assertEquals(4, indexer.getPositionForSection(25));
        assertEquals(2, indexer.getSectionForPosition(3));
        assertEquals(26, indexer.getSectionForPosition(5));
    }
}
