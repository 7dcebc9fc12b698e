package app.preference;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.I;
import androidx.recyclerview.widget.i0_2;

import java.util.ArrayList;
import java.util.List;

import app.ui.animation.TaskRunner;
import i0.v_2;
import preference.PreferenceUpdater;

/**
 * Shows a preference screen in a list: every visible preference of the tree, groups before their
 * children, one row each. Rows of preferences with the same class and layouts share a view type.
 * A preference that changes is bound again; a change in what is shown rebuilds the list on the
 * next main-thread turn (refreshTask), however many changes arrive before it.
 */
public class PreferenceScreenHolder extends I implements Preference.OnPreferenceChangeInternalListener, PreferenceUpdater {
    public final PreferenceScreen screen;
    /** The shown preferences, in list order. */
    public List<Preference> preferences = new ArrayList<>();
    /** One preference per view type, used to make the rows of that type. */
    public final List<Preference> viewTypes = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Rebuilds the list (update). */
    public final TaskRunner syncRunnable = new TaskRunner(23, this);
    /** The same rebuild under the name the group expand action uses. */
    public final TaskRunner refreshTask = syncRunnable;

    public PreferenceScreenHolder(PreferenceScreen screen) {
        this.screen = screen;
        screen.setOnPreferenceChangeInternalListener(this);
        preferences = collect(screen, new ArrayList<>());
    }

    /** Adds the visible children of the group, each followed by its own children. */
    public final List<Preference> collect(PreferenceGroup group, List<Preference> out) {
        int shown = 0;
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference child = group.O(i);
            child.setOnPreferenceChangeInternalListener(this);
            if (!child.B) {
                continue;
            }
            // A group shows at most b0 children until it is expanded.
            if (shown >= group.b0) {
                break;
            }
            shown++;
            out.add(child);
            if (child instanceof PreferenceGroup && !(child instanceof PreferenceScreen)) {
                collect((PreferenceGroup) child, out);
            }
        }
        return out;
    }

    /** Rebuilds the shown list and binds every row again. */
    @Override
    public void update() {
        preferences = collect(screen, new ArrayList<>());
        e();
    }

    public final Preference getItem(int position) {
        if (position < 0 || position >= preferences.size()) {
            return null;
        }
        return preferences.get(position);
    }

    @Override
    public int b() {
        return preferences.size();
    }

    @Override
    public int p(int position) {
        Preference preference = getItem(position);
        for (int type = 0; type < viewTypes.size(); type++) {
            Preference known = viewTypes.get(type);
            if (known.getClass() == preference.getClass() && known.K == preference.K && known.L == preference.L) {
                return type;
            }
        }
        viewTypes.add(preference);
        return viewTypes.size() - 1;
    }

    @Override
    public i0_2 h(ViewGroup parent, int viewType) {
        View view = viewTypes.get(viewType).createItemView(parent);
        return new v_2(view);
    }

    @Override
    public void g(i0_2 holder, int position) {
        bindPreference((v_2) holder, position);
    }

    public void bindPreference(v_2 holder, int position) {
        getItem(position).s(holder);
    }

    /** A preference changed how it looks: its row is bound again. */
    @Override
    public final void onPreferenceChange(Preference preference) {
        syncParentState(preference);
        int position = preferences.indexOf(preference);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /** What is shown changed (a preference appeared, went or moved). */
    @Override
    public final void onPreferenceHierarchyChange(Preference preference) {
        trackGroup(preference);
    }

    /** Lets a subclass bring a changed preference in line with the one it depends on. */
    public void syncParentState(Preference preference) {
    }

    /** Schedules one rebuild of the list. */
    public void trackGroup(Preference preference) {
        handler.removeCallbacks(syncRunnable);
        handler.post(syncRunnable);
    }
}
