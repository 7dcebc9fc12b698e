package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import app.navigation.PageNavigatorFragment;

import com.miui.passwords.PasswordMainActivity;
import com.miui.passwords.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.AppProcess;
import testsupport.Background;
import testsupport.HomeScreen;
import testsupport.TestKeyStore;

/**
 * Job 6 on a large screen: the drawer beside the pages lists the six pages with their counts and
 * opens each one. Its own class, because the device flag is read once per process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class TabletDrawerTest {
    @After
    public void tearDown() {
        AppProcess.end();
    }

    @Test
    public void drawerRowsShowCountsAndOpenTheirPages() {
        TestKeyStore.install();
        ContentValues row = new ContentValues();
        row.put("accountUUID", "p1");
        row.put("label", "Mail");
        row.put("userName", "ann");
        row.put("localStatus", -1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://miui.autofill/password_record"), row);
        PasswordMainActivity activity = HomeScreen.open();
        ViewGroup drawer = activity.findViewById(R.id.navigation_list);
        assertEquals(6, drawer.getChildCount());
        int[] at = new int[2];
        drawer.getChildAt(0).getLocationInWindow(at);
        assertTrue("first row below the action bar", at[1] >= activity.getActionBar().getHeight());
        Background.until("the count of all passwords",
                () -> "1".contentEquals(((TextView) ((ViewGroup) drawer.getChildAt(0)).getChildAt(1)).getText()));
        for (int i = 5; i >= 0; i--) {
            ViewGroup entry = (ViewGroup) drawer.getChildAt(i);
            assertNotNull(((TextView) entry.getChildAt(1)).getText());
            entry.performClick();
            HomeScreen.idle();
            PageNavigatorFragment pages = HomeScreen.findFragment(activity, PageNavigatorFragment.class);
            assertEquals(i, pages.currentPage);
            assertNotNull(pages.fragmentManager.C("fragment_" + i));
        }
    }
}
