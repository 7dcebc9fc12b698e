package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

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
}
