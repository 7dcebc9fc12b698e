package ref;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.miui.passwords.ui.activity.MigrateDataActivity;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.async.TaskExecutors;
import app.cloudrequest.TaskRunnable2;
import app.credential.SyncManager;
import app.main.MainContainerFragment;
import app.password.detail.PasswordDetailFragment;
import app.registry.HandlerRegistry;
import app.talvonia.leak.ReportFiller;
import apps.InstalledAppsListener;
import security2.MigrateResultTask;
import security2.SecurityResultCallback;

/**
 * A small holder that acts for another object, by kind:
 * the migration screen's result listener (holds the activity weakly and reports each package's
 * migration result on the main thread), kind 12 the detail page's report filler (adds the page's
 * source), kind 18 the main screen's security result (stores the number of risky passwords and
 * recounts the header), kind 1 a pool's slot marker and kind 16 the main screen's installed-app
 * listener (hands the loaded apps to its add dialog's app picker).
 */
public class HoldingReference implements SecurityResultCallback, ReportFiller, Runnable, InstalledAppsListener {
    public final int kind;
    public final Object target;
    /** Migration listener: the migration screen, held weakly. */
    public Object activityRef;

    public HoldingReference(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public HoldingReference(MigrateDataActivity activity) {
        this.kind = 2;
        this.target = null;
        this.activityRef = new WeakReference<>(activity);
    }

    /** One package's migration ended; the screen records it on the main thread. */
    public void onMigrateResult(String packageName, boolean success) {
        new Handler(Looper.getMainLooper()).post(new MigrateResultTask(this, packageName, success));
    }

    /** Kind 12: the report gets the detail page's source. */
    @Override
    public void fill(HandlerRegistry registry) {
        if (kind == 12) {
            registry.put("source", ((PasswordDetailFragment) target).fromSource);
        }
    }

    /**
     * Kind 18: the number of distinct risky passwords (leaked, weak or reused) becomes the
     * header's security count, and the header is counted again from the last loaded lists.
     */
    @Override
    public void onResult(Map duplicateGroups, List leakedPasswords, List weakPasswords) {
        if (kind != 18) {
            return;
        }
        HashSet<String> risky = new HashSet<>();
        addAll(risky, leakedPasswords);
        addAll(risky, weakPasswords);
        if (duplicateGroups != null) {
            for (Object group : duplicateGroups.values()) {
                addAll(risky, (List) group);
            }
        }
        SyncManager manager = (SyncManager) target;
        manager.headersOrChangeCounts = String.valueOf(risky.size());
        if (manager.urlOrResIds instanceof Pair && manager.methodOrCounts instanceof Pair) {
            TaskExecutors.getInstance().execute(new TaskRunnable2(manager, (Pair) manager.urlOrResIds,
                    (Pair) manager.methodOrCounts, (String) manager.headersOrChangeCounts));
        }
    }

    private static void addAll(HashSet<String> uuids, List infos) {
        if (infos == null) {
            return;
        }
        for (Object info : infos) {
            if (info instanceof PasswordDisplayInfo) {
                uuids.add(((PasswordDisplayInfo) info).accountUuid);
            }
        }
    }

    /** Kind 16: the main screen's add dialog gets the apps, and opens a picker that waited for them. */
    @Override
    public void onAppsLoaded(ArrayList apps) {
        if (kind == 16) {
            MainContainerFragment fragment = (MainContainerFragment) target;
            fragment.syncManager.refreshAppList(fragment.activity, apps);
        }
    }

    /** Logs the kind; the holder's work is in its callbacks. */
    @Override
    public void run() {
        Log.d("HoldingReference", "run kind = " + kind);
    }
}
