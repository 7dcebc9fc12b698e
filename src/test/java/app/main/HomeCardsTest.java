package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.passkey.fragment.AllPasskeysHostFragment;
import app.password.detail.AllPasswordsFragment;
import app.passwords.list.RecentlyDeletedFragment;
import app.totp2.TotpCaptchaPhoneFragment;
import app.wifi.WifiHostFragment;

import com.miui.passwords.PasswordMainActivity;
import com.miui.passwords.R;
import com.miui.passwords.ui.activity.PasswordSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import miui.accounts.ExtraAccountManager;
import miuix.appcompat.internal.app.widget.ActionBarView;

import security2.AllSecurityNormalFragment;
import testsupport.AppProcess;
import testsupport.HomeScreen;
import testsupport.TestKeyStore;

/** Job 6: the home screen's six cards each open their page; the settings icon and the leak notification. */
@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {
    private PasswordMainActivity activity;

    @Before
    public void setUp() {
        TestKeyStore.install();
        activity = HomeScreen.open();
    }

    @After
    public void tearDown() {
        AppProcess.end();
    }

    @Test
    public void eachCardOpensItsPage() throws Exception {
        int[] cards = {R.id.all, R.id.passkeys, R.id.authenticators, R.id.wifi, R.id.security, R.id.recently_deleted};
        Class<?>[] pages = {AllPasswordsFragment.class, AllPasskeysHostFragment.class, TotpCaptchaPhoneFragment.class,
                WifiHostFragment.class, AllSecurityNormalFragment.class, RecentlyDeletedFragment.class};
        for (int i = 0; i < cards.length; i++) {
            // Taps closer than 300 ms (wall clock) apart count as one.
            Thread.sleep(310);
            HomeScreen.tapCard(activity, cards[i]);
            Object page = HomeScreen.findFragment(activity, pages[i]);
            assertNotNull(pages[i].getSimpleName(), page);
            Bundle args = ((androidx.fragment.app.Fragment) page).getArguments();
            assertEquals(pages[i].getSimpleName(), i, args.getInt("navigator_data_id", -1));
        }
    }

    @Test
    public void settingsIconAndLeakNotification() {
        ArrayList<View> icons = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(icons, activity.getString(2131886837),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        icons.get(0).performClick();
        assertEquals(PasswordSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Bundle fromNotification = new Bundle();
        fromNotification.putString("from_notification_key", "from_notification_value_security");
        activity.onNewIntent(new Intent().putExtra("bundle_key", fromNotification), null);
        HomeScreen.idle();
        assertNotNull(HomeScreen.findFragment(activity, AllSecurityNormalFragment.class));
    }

    /** True when a shown action bar's title reads text. */
    private static boolean barShows(View root, CharSequence text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            for (View up = view; up.getParent() instanceof View; up = (View) up.getParent()) {
                if (up instanceof ActionBarView && view.isShown() && text.toString().contentEquals(((TextView) view).getText())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void cardsOpenOneAfterAnotherWithBackInBetween() throws Exception {
        View root = activity.getWindow().getDecorView();
        int[] cards = {R.id.all, R.id.passkeys, R.id.authenticators, R.id.wifi, R.id.security, R.id.recently_deleted};
        int[] titles = {R.string.page_all_passwords, R.string.page_passkeys, R.string.page_authenticator,
                R.string.page_wifi, R.string.page_security, R.string.page_recently_deleted};
        for (int i = 0; i < cards.length; i++) {
            Thread.sleep(310);
            HomeScreen.tapCard(activity, cards[i]);
            assertTrue(activity.getString(titles[i]), barShows(root, activity.getString(titles[i])));
            activity.getOnBackPressedDispatcher().onBackPressed();
            HomeScreen.idle();
            assertTrue(barShows(root, activity.getTitle()) && !barShows(root, activity.getString(titles[i])));
        }
    }

    @Test
    public void searchBoxStartsBelowTheBar() {
        int[] at = new int[2];
        activity.findViewById(android.R.id.input).getLocationInWindow(at);
        assertTrue(at[1] >= activity.getActionBar().getHeight());
    }

    @Test
    public void headerPromptButtonsDoWhatTheySay() {
        // Sync is off for the signed-in account: the next start shows the prompt to turn it on.
        ExtraAccountManager.setXiaomiAccountForTest(activity, "1001", null);
        activity.getSharedPreferences("talvonia", 0).edit().putBoolean("open_sync_header_1001", true).commit();
        PasswordMainActivity again = Robolectric.buildActivity(PasswordMainActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), PasswordMainActivity.class)).setup().get();
        HomeScreen.idle();
        View root = again.getWindow().getDecorView();
        root.findViewById(R.id.action_button).performClick();
        assertEquals("miui.autofill.SYNC_SETTINGS", shadowOf(again).getNextStartedActivity().getAction());
        assertNotNull(root.findViewById(R.id.action_button));

        root.findViewById(R.id.close_button).performClick();
        HomeScreen.idle();
        assertEquals(again.getString(R.string.sync_header_open_toas), ShadowToast.getTextOfLatestToast());
        assertNull(root.findViewById(R.id.action_button));
    }
}
