// Stand-in for AndroidX FragmentActivity (obfuscated members as the app's code calls them).
package androidx.fragment.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.ComponentActivity;

/**
 * An activity that hosts fragments: its fragment manager follows the activity through create,
 * start, resume, pause, stop and destroy, and fragments added later catch up at once. Every such
 * activity is a {@link v_2} (the constructor is package-private).
 */
public class FragmentActivity extends ComponentActivity {
    private final Q_2 fragments = new Q_2();
    private boolean activityCreated;

    FragmentActivity() {
        fragments.attach(new Host(), null);
    }

    /** The fragment manager of this activity. */
    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    /** The fragment manager of this activity. */
    public final Q_2 b0() {
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments.dispatchCreate();
    }

    @Override
    protected void onStart() {
        fragments.noteStateNotSaved();
        if (!activityCreated) {
            activityCreated = true;
            fragments.dispatchActivityCreated();
        }
        fragments.execPendingActions(true);
        super.onStart();
        fragments.dispatchStart();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragments.dispatchPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragments.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.dispatchDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragments.dispatchSaveState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        fragments.noteStateNotSaved();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        fragments.dispatchConfigurationChanged(newConfig);
    }

    /** The host of this activity's fragments. */
    private final class Host extends z_2 {
        Host() {
            super(FragmentActivity.this, new Handler(Looper.getMainLooper()));
        }

        @Override
        public Object D() {
            return FragmentActivity.this;
        }

        @Override
        public View onFindViewById(int id) {
            return findViewById(id);
        }
    }
}
