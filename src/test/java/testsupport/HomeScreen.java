package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.miui.passwords.PasswordMainActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The launcher start past the consent gate to the home screen, and a tap on one of its cards. */
public final class HomeScreen {
    private HomeScreen() {
    }

    /** Starts the main activity from the launcher and answers the consent screen with "agree". */
    public static PasswordMainActivity open() {
        Host.bindSecureService();
        Host.installConsentScreen();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), PasswordMainActivity.class));
        PasswordMainActivity activity = Robolectric.buildActivity(PasswordMainActivity.class, launch).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(asked.intent, 1, new Intent());
        idle();
        return activity;
    }

    /** Taps the home card with the given view id and lets the navigation run. */
    public static void tapCard(PasswordMainActivity activity, int cardId) {
        SystemClock.sleep(400);
        View card = activity.getWindow().getDecorView().findViewById(cardId);
        card.performClick();
        idle();
    }

    /** Clicks the nearest clickable view around the first visible TextView showing text, and lets it run. */
    public static void clickText(View root, String text) {
        View view = waitForText(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /**
     * Waits up to 5 s (running the main looper) until a visible TextView under root shows text,
     * for screens that load on a background thread; returns it, or null.
     */
    public static android.widget.TextView waitForText(View root, String text) {
        for (int i = 0; i < 250; i++) {
            idle();
            android.widget.TextView found = findText(root, text);
            if (found != null) {
                return found;
            }
            SystemClock.sleep(20);
        }
        return null;
    }

    /** The first visible TextView under root whose text is text, or null. */
    public static android.widget.TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first fragment of the given class shown in the activity, searched through child fragments too. */
    public static <T> T findFragment(PasswordMainActivity activity, Class<T> type) {
        app.navigator.NavigationController navigator = app.navigator.NavigationController.getNavigator(activity.navigatorOwner);
        for (String panel : new String[] {"miuix.secondaryContent", "miuix.content", "miuix.navigation"}) {
            T found = find(navigator.withTag(panel).getFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T> T find(androidx.fragment.app.FragmentManager manager, Class<T> type) {
        for (Object fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T found = find(((androidx.fragment.app.Fragment) fragment).a0(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper, including posts delayed by up to a second. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
