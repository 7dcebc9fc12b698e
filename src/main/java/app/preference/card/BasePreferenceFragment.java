package app.preference.card;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.s_2;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.animation.TaskRunner;
import graphics.InsetsInfo;

/**
 * Base of the settings-style screens: a preference screen shown as a card list.
 *
 * <p>At create, the screen's preferences are made by onCreatePreferences (subclasses override it
 * or its short name V0), usually from an XML resource through addPreferencesFromResource (S0) or
 * setPreferencesFromResource (a1). The view is a list of the screen's preferences; a subclass may
 * put it into a layout of its own by calling super.x0. Clicks no preference handled reach
 * onPreferenceTreeClick (Y0).
 */
public abstract class BasePreferenceFragment extends s_2 implements PreferenceManager.OnPreferenceTreeClickListener {
    /** Argument naming the key of the sub-screen to show instead of the whole tree. */
    public static final String ARG_PREFERENCE_ROOT = "androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT";

    /** The screen's manager; e0.g is the shown screen. */
    public PreferenceManager e0;
    /** The list showing the screen, while the view exists. */
    public RecyclerView list;
    /** The view that keeps clear of the navigation bar (the list), while the view exists. */
    public View contentView;
    /** True when contentView takes the navigation bar's size as bottom padding. */
    public boolean insetsEnabled = true;
    /** The navigation bar's size last seen, or null. */
    public InsetsInfo navigationInsets;
    /** Hands focus to the list once it is laid out. */
    public final TaskRunner requestFocus = new TaskRunner(21, this);

    @Override
    public void v0(Bundle savedInstanceState) {
        super.v0(savedInstanceState);
        e0 = new PreferenceManager(M0());
        e0.setOnPreferenceTreeClickListener(this);
        String rootKey = f == null ? null : f.getString(ARG_PREFERENCE_ROOT);
        onCreatePreferences(rootKey);
    }

    /** Makes the preferences of the screen; the base asks V0. */
    public void onCreatePreferences(String rootKey) {
        V0(rootKey);
    }

    /** Makes the preferences of the screen; nothing by default. */
    public void V0(String rootKey) {
    }

    @Override
    public View x0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setId(android.R.id.list);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        list = recyclerView;
        contentView = recyclerView;
        recyclerView.setClipToPadding(false);
        bindPreferences();
        recyclerView.post(requestFocus);
        return recyclerView;
    }

    @Override
    public void z0() {
        if (list != null) {
            list.removeCallbacks(requestFocus);
            list.setAdapter(null);
        }
        list = null;
        contentView = null;
        super.z0();
    }

    /** Keeps the view's content clear of the navigation bar: its bottom padding is the bar's. */
    public void applyInsets(View view, InsetsInfo insets) {
        if (view != null && insets != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), insets.bottom);
        }
    }

    /** Told the navigation bar's size after it changed; nothing by default. */
    public void updateInsets(InsetsInfo insets) {
    }

    /** The action bar of the page this screen sits in (its parent fragment's), or null. */
    public miuix.appcompat.app.c_2 getActionBar() {
        return x instanceof miuix.appcompat.app.F_2 ? ((miuix.appcompat.app.F_2) x).getActionBar() : null;
    }

    /** Shows the screen in the list, when both exist. */
    public final void bindPreferences() {
        PreferenceScreen screen = e0 == null ? null : e0.g;
        if (list != null && screen != null) {
            list.setAdapter(createAdapter(screen));
        }
    }

    /** The adapter that lists the screen: card rows. */
    public CardPreferenceAdapter createAdapter(PreferenceScreen screen) {
        return new CardPreferenceAdapter(screen, true, -1);
    }

    /** Makes screen the shown one and lists it. */
    public final void setPreferenceScreen(PreferenceScreen screen) {
        if (e0.setPreferences(screen)) {
            bindPreferences();
        }
    }

    /** Adds the preferences of an XML resource to the shown screen (or makes it). */
    public final void addPreferencesFromResource(int preferencesResId) {
        setPreferenceScreen(e0.inflateFromResource(M0(), preferencesResId, e0.g));
    }

    /** addPreferencesFromResource under its short name. */
    public final void S0(int preferencesResId) {
        addPreferencesFromResource(preferencesResId);
    }

    /**
     * Shows the screen of an XML resource; with a key, only the sub-screen of that key, which
     * must be a PreferenceScreen.
     */
    public final void a1(int preferencesResId, String key) {
        PreferenceScreen root = e0.inflateFromResource(M0(), preferencesResId, null);
        Preference shown = root;
        if (key != null) {
            shown = root.N(key);
            if (!(shown instanceof PreferenceScreen)) {
                throw new IllegalArgumentException("Preference object with key " + key + " is not a PreferenceScreen");
            }
        }
        setPreferenceScreen((PreferenceScreen) shown);
    }

    /** The preference with the key on the shown screen, or null. */
    public final <T extends Preference> T findPreference(CharSequence key) {
        return e0 == null ? null : (T) e0.findPreference(key);
    }

    /** findPreference under its short name. */
    public final <T extends Preference> T T0(CharSequence key) {
        return findPreference(key);
    }

    /** A click no preference handled; the base asks Y0. */
    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        return Y0(preference);
    }

    /** A click no preference handled; false lets the preference's intent start. */
    public boolean Y0(Preference preference) {
        return false;
    }
}
