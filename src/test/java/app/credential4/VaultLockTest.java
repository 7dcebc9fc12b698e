package app.credential4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.miui.passwords.PasswordMainActivity;
import com.miui.passwords.PasswordsApp;
import com.miui.passwords.R;
import com.miui.passwords.ui.activity.LockActivity;
import com.miui.passwords.ui.activity.SecurityIdentityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Collections;

import passwords.ActivityTracker;
import passwords.AppLifecycleHolder;
import testsupport.AppProcess;
import testsupport.HomeScreen;
import testsupport.Host;
import testsupport.TestKeyStore;

/** Job 3: vault lock (LockActivity over the main screen) and the identity screen on return to the app. */
@RunWith(RobolectricTestRunner.class)
public class VaultLockTest {
    private PasswordsApp app;

    @Before
    public void setUp() {
        TestKeyStore.install();
        app = PasswordsApp.instance;
        Host.bindSecureService();
        app.getSharedPreferences("cta_files_name", 0).edit().putBoolean("key_user_agree_cta", true).commit();
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
    }

    @After
    public void tearDown() {
        AppProcess.end();
    }

    @Test
    public void lockCoversMainScreenUntilAuthSucceeds() {
        PasswordMainActivity main = Robolectric.buildActivity(PasswordMainActivity.class).setup().get();
        ShadowActivity.IntentForResult lock = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LockActivity.class.getName(), lock.intent.getComponent().getClassName());
        assertEquals(1100, lock.requestCode);
        assertTrue(lock.intent.getBooleanExtra("should_auto_show_auth_page", false));

        // The lock page opens the system's identity check by itself after its short delay.
        LockActivity page = Robolectric.buildActivity(LockActivity.class, lock.intent).setup().get();
        assertTrue(LockActivity.sLockPageShowed);
        HomeScreen.idle();
        ShadowActivity.IntentForResult auth = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("hyperos.intent.action.AUTH_USER", auth.intent.getAction());
        assertEquals(1, auth.intent.getIntExtra("hyperos.intent.extra.AUTH_LEVEL", 0));
        assertEquals(1101, auth.requestCode);
        assertFalse(page.findViewById(R.id.unlock).isEnabled());

        // A cancelled check keeps the page up and lets the user retry.
        shadowOf(page).receiveResult(auth.intent, Activity.RESULT_CANCELED, null);
        assertFalse(page.isFinishing());
        assertTrue(page.findViewById(R.id.unlock).isEnabled());
        assertFalse(page.mShouldAutoShowAuthPage);

        page.findViewById(R.id.unlock).performClick();
        auth = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(auth.intent, Activity.RESULT_OK, null);
        HomeScreen.idle();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        shadowOf(main).receiveResult(lock.intent, Activity.RESULT_OK, null);
        assertTrue(main.passwordHelper.pageAuthed);
    }

    @Test
    public void screenOffHomeKeyAndIdleLockAgain() {
        ActivityController<PasswordMainActivity> controller = Robolectric.buildActivity(PasswordMainActivity.class).setup();
        PasswordMainActivity main = controller.get();
        PageAuthManager auth = main.passwordHelper;
        shadowOf(main).getNextStartedActivityForResult();
        auth.setPageAuthed(main, true);

        // Screen off while another app is on top: auth is dropped but no lock page is started.
        onTop(new ComponentName("com.other", "com.other.Main"));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        HomeScreen.idle();
        assertFalse(auth.pageAuthed);
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // Screen off with the page on top starts the lock page without auto-showing the check.
        onTop(new ComponentName(main, PasswordMainActivity.class));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        HomeScreen.idle();
        ShadowActivity.IntentForResult lock = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1100, lock.requestCode);
        assertFalse(lock.intent.getBooleanExtra("should_auto_show_auth_page", true));

        // Home key: auth dropped and the page counts as hidden, so a screen-off then starts nothing.
        auth.setPageAuthed(main, true);
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        HomeScreen.idle();
        assertFalse(auth.pageAuthed);
        assertTrue(auth.activityHidden);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        HomeScreen.idle();
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // Back on the page and unlocked: 30 s without a touch lock it; a touch restarts the wait.
        // (The trigger also needs 2 s of real time since it was posted.)
        controller.pause().resume();
        shadowOf(main).getNextStartedActivityForResult();
        auth.setPageAuthed(main, true);
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        realSleep();
        idleFor(20);
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idleFor(20);
        assertTrue(auth.pageAuthed);
        realSleep();
        idleFor(11);
        assertFalse(auth.pageAuthed);
        assertEquals(1100, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void lockPageBackLeavesTheAppAndAnOpenKeyguardReleasesIt() {
        Intent intent = new Intent(app, LockActivity.class).putExtra("should_auto_show_auth_page", false);
        LockActivity page = Robolectric.buildActivity(LockActivity.class, intent).setup().get();
        assertNull(shadowOf(page).getNextStartedActivityForResult());
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertFalse(LockActivity.sLockPageShowed);

        ActivityController<LockActivity> controller = Robolectric.buildActivity(LockActivity.class, intent).setup();
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(false);
        controller.pause().resume();
        HomeScreen.idle();
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
    }

    @Test
    public void identityScreenOnceOnReturnToTheApp() {
        ActivityTracker tracker = AppLifecycleHolder.activityTracker;
        ActivityController<PasswordMainActivity> main = Robolectric.buildActivity(PasswordMainActivity.class).setup();
        shadowOf(main.get()).getNextStartedActivityForResult();
        // On a plain phone the app counts as in the foreground at its second started screen.
        ActivityController<LockActivity> second = Robolectric.buildActivity(LockActivity.class).setup();
        Intent identity = shadowOf(second.get()).getNextStartedActivity();
        assertEquals(SecurityIdentityActivity.class.getName(), identity.getComponent().getClassName());
        assertTrue(tracker.authPending.get());

        ActivityController<SecurityIdentityActivity> screen = Robolectric.buildActivity(SecurityIdentityActivity.class, identity).setup();
        assertTrue(tracker.authenticating.get());
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        screen.get().findViewById(R.id.btn_retry).performClick();
        ShadowActivity.IntentForResult confirm = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals(1000, confirm.requestCode);
        shadowOf(screen.get()).receiveResult(confirm.intent, Activity.RESULT_OK, null);
        assertTrue(screen.get().isFinishing());
        assertFalse(tracker.coldStartPending.get() || tracker.authPending.get() || tracker.authenticating.get());
        screen.pause().stop().destroy();
        second.pause().stop().destroy();

        shadowOf(app).clearNextStartedActivities();
        // Passed once: another screen does not ask again until the app has been in the background.
        ActivityController<LockActivity> third = Robolectric.buildActivity(LockActivity.class).setup();
        assertNull(shadowOf(third.get()).getNextStartedActivity());
        third.pause().stop();
        main.pause().stop();
        assertEquals(0, tracker.startedCount);
        assertTrue(tracker.coldStartPending.get());
        main.start().resume();
        third.start().resume();
        assertEquals(SecurityIdentityActivity.class.getName(),
                shadowOf(third.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Collections.frequency(tracker.activities, main.get()) == 1);
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void realSleep() {
        try {
            Thread.sleep(2_100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private void onTop(ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }
}
