// Stand-in for AndroidX Preference (obfuscated members as the app's code calls and overrides them).
package androidx.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import i0.j_2;
import i0.l_2;
import i0.v_2;

/**
 * One setting on a settings screen: key, title, summary, icon, enabled and visible flags, order,
 * and a value kept in the screen's SharedPreferences under the key. It makes its view from its
 * layout resource (or a plain view with icon, title and summary), binds it in {@link #s} and
 * tells its click and change listeners.
 */
public class Preference implements Comparable<Preference> {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    /** The default order: the order preferences were added in. */
    public static final int DEFAULT_ORDER = Integer.MAX_VALUE;

    /** The context. */
    public final Context a_2;
    /** The manager of the screen this preference is on, or null. */
    public PreferenceManager b;
    /** The change listener, or null. */
    public OnPreferenceChangeListener e;
    /** The click listener, or null. */
    public j_2 f;
    /** The key. */
    public String m;
    /** The layout resource of the view, or 0 for the plain view. */
    public int K;
    /** The layout resource put into the widget frame, or 0. */
    public int L;
    /** The group this preference is in, or null. */
    public PreferenceGroup O;
    /** The order within the group. */
    public int g = DEFAULT_ORDER;
    /** The title, or null. */
    public CharSequence h_2;
    /** The intent a click starts, or null. */
    public Intent n;
    /** The fragment class name a click opens, or null. */
    public String p;
    /** True while enabled. */
    public boolean r = true;
    /** The key of the preference this one depends on, or null. */
    public String w;
    /** True while shown. */
    public boolean B = true;
    /** A display flag some card preferences turn off at creation (telling of the change). */
    public boolean s;

    private CharSequence summary;
    private Drawable icon;
    private int iconResId;
    private boolean selectable = true;
    private boolean persistent = true;
    private boolean dependencyMet = true;
    private Object defaultValue;
    private l_2 summaryProvider;
    private OnPreferenceChangeInternalListener internalListener;
    private final java.util.ArrayList<Preference> dependents = new java.util.ArrayList<>();

    public Preference(Context context) {
        this(context, null);
    }

    public Preference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Preference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public Preference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.a_2 = context;
        if (attrs != null) {
            m = text(attrs, "key") == null ? null : text(attrs, "key").toString();
            h_2 = text(attrs, "title");
            summary = text(attrs, "summary");
            iconResId = resource(attrs, "icon");
            K = resource(attrs, "layout");
            L = resource(attrs, "widgetLayout");
            r = bool(attrs, "enabled", true);
            selectable = bool(attrs, "selectable", true);
            persistent = bool(attrs, "persistent", true);
            B = bool(attrs, "isPreferenceVisible", true);
            CharSequence dependency = text(attrs, "dependency");
            w = dependency == null ? null : dependency.toString();
            CharSequence fragment = text(attrs, "fragment");
            p = fragment == null ? null : fragment.toString();
            String orderText = attrs.getAttributeValue(ANDROID_NS, "order");
            if (orderText == null) {
                orderText = attrs.getAttributeValue(APP_NS, "order");
            }
            if (orderText != null) {
                try {
                    g = Integer.parseInt(orderText);
                } catch (NumberFormatException ignored) {
                    // an order given as a resource keeps the default
                }
            }
            defaultValue = onGetDefaultValue(attrs);
        }
    }

    // ----- XML attributes -----

    /** An attribute's text from the android or app namespace, resolving string resources. */
    final CharSequence text(AttributeSet attrs, String name) {
        for (String ns : new String[]{ANDROID_NS, APP_NS}) {
            int res = attrs.getAttributeResourceValue(ns, name, 0);
            if (res != 0) {
                return a_2.getText(res);
            }
            String value = attrs.getAttributeValue(ns, name);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    final int resource(AttributeSet attrs, String name) {
        int res = attrs.getAttributeResourceValue(ANDROID_NS, name, 0);
        return res != 0 ? res : attrs.getAttributeResourceValue(APP_NS, name, 0);
    }

    final boolean bool(AttributeSet attrs, String name, boolean fallback) {
        for (String ns : new String[]{ANDROID_NS, APP_NS}) {
            int res = attrs.getAttributeResourceValue(ns, name, 0);
            if (res != 0) {
                return a_2.getResources().getBoolean(res);
            }
            String value = attrs.getAttributeValue(ns, name);
            if (value != null) {
                return Boolean.parseBoolean(value);
            }
        }
        return fallback;
    }

    /** The default value given in XML; subclasses read it as their value type. */
    Object onGetDefaultValue(AttributeSet attrs) {
        CharSequence value = text(attrs, "defaultValue");
        return value == null ? null : value.toString();
    }

    // ----- Properties -----

    public Context getContext() {
        return a_2;
    }

    public final String getKey() {
        return m;
    }

    /** Sets the key. */
    public void E(String key) {
        m = key;
    }

    public CharSequence getTitle() {
        return h_2;
    }

    /** Sets the title. */
    public void H(CharSequence newTitle) {
        if (!TextUtils.equals(h_2, newTitle)) {
            h_2 = newTitle;
            o();
        }
    }

    /** The summary: from the summary provider when there is one. */
    public CharSequence getSummary() {
        return summaryProvider != null ? summaryProvider.f(this) : summary;
    }

    /** Sets the summary. */
    public void G(CharSequence newSummary) {
        if (summaryProvider != null) {
            throw new IllegalStateException("Preference already has a SummaryProvider set.");
        }
        if (!TextUtils.equals(summary, newSummary)) {
            summary = newSummary;
            o();
        }
    }

    /** Sets the summary provider. */
    public final void setSummaryProvider(l_2 provider) {
        summaryProvider = provider;
        o();
    }

    /** The icon, or null. */
    public Drawable i() {
        if (icon == null && iconResId != 0) {
            icon = a_2.getDrawable(iconResId);
        }
        return icon;
    }

    /** Sets the icon. */
    public void D(Drawable newIcon) {
        if (icon != newIcon) {
            icon = newIcon;
            iconResId = 0;
            o();
        }
    }

    public final int getOrder() {
        return g;
    }

    /** Sets the order within the group. */
    public void F(int newOrder) {
        if (g != newOrder) {
            g = newOrder;
            notifyHierarchyChanged();
        }
    }

    /** True when enabled and what it depends on allows it. */
    public boolean n() {
        return r && dependencyMet;
    }

    /** Enables or disables this preference and tells its dependents. */
    public void setEnabled(boolean newEnabled) {
        if (r != newEnabled) {
            r = newEnabled;
            p(J());
            o();
        }
    }

    public final boolean isVisible() {
        return B;
    }

    /** Shows or hides this preference. */
    public final void I(boolean newVisible) {
        if (B != newVisible) {
            B = newVisible;
            notifyHierarchyChanged();
        }
    }

    /** True when the preferences depending on this one should be disabled. */
    public boolean J() {
        return !n();
    }

    /** Tells the preferences depending on this one whether they should be disabled. */
    public void p(boolean disableDependents) {
        for (Preference dependent : new java.util.ArrayList<>(dependents)) {
            dependent.onDependencyChanged(disableDependents);
        }
    }

    private void onDependencyChanged(boolean disable) {
        if (dependencyMet == disable) {
            dependencyMet = !disable;
            p(J());
            o();
        }
    }

    /** Called once the screen shows this preference: it finds the preference it depends on. */
    public void q() {
        if (w != null && b != null) {
            Preference dependency = b.findPreference(w);
            if (dependency == null) {
                throw new IllegalStateException("Dependency \"" + w + "\" not found for preference \"" + m + "\" (title: \"" + h_2 + "\"");
            }
            if (!dependency.dependents.contains(this)) {
                dependency.dependents.add(this);
            }
            onDependencyChanged(dependency.J());
        }
    }

    public final boolean isSelectable() {
        return selectable;
    }

    public final void setSelectable(boolean newSelectable) {
        selectable = newSelectable;
    }

    public final boolean isPersistent() {
        return persistent;
    }

    public final void setPersistent(boolean newPersistent) {
        persistent = newPersistent;
    }

    public final void setDefaultValue(Object value) {
        defaultValue = value;
    }

    final Object getDefaultValue() {
        return defaultValue;
    }

    public final void setIntent(Intent newIntent) {
        n = newIntent;
    }

    public final Intent getIntent() {
        return n;
    }

    public final void setLayoutResource(int layoutResId) {
        K = layoutResId;
    }

    public final void setWidgetLayoutResource(int widgetLayoutResId) {
        L = widgetLayoutResId;
    }

    /** Orders by order, then by title. */
    @Override
    public int compareTo(Preference another) {
        if (g != another.g) {
            return Integer.compare(g, another.g);
        }
        if (h_2 == another.h_2) {
            return 0;
        }
        if (h_2 == null) {
            return 1;
        }
        if (another.h_2 == null) {
            return -1;
        }
        return h_2.toString().compareToIgnoreCase(another.h_2.toString());
    }

    // ----- Persisted value -----

    /** The SharedPreferences the value is kept in, or null. */
    public SharedPreferences getSharedPreferences() {
        return b == null ? null : b.getSharedPreferences();
    }

    final boolean shouldPersist() {
        return b != null && persistent && !TextUtils.isEmpty(m);
    }

    protected boolean persistBoolean(boolean value) {
        if (!shouldPersist()) {
            return false;
        }
        b.getSharedPreferences().edit().putBoolean(m, value).apply();
        return true;
    }

    protected boolean getPersistedBoolean(boolean fallback) {
        return shouldPersist() ? b.getSharedPreferences().getBoolean(m, fallback) : fallback;
    }

    protected boolean persistString(String value) {
        if (!shouldPersist()) {
            return false;
        }
        b.getSharedPreferences().edit().putString(m, value).apply();
        return true;
    }

    protected String getPersistedString(String fallback) {
        return shouldPersist() ? b.getSharedPreferences().getString(m, fallback) : fallback;
    }

    /** Gives the value kept under the key, or the default, to the subclass. */
    void onSetInitialValue(Object defaultValue) {
    }

    /** Asks the change listener; true when the change may go ahead. */
    public boolean callChangeListener(Object newValue) {
        return e == null || e.onPreferenceChange(this, newValue);
    }

    // ----- Hierarchy -----

    /** Called when added to a screen's hierarchy: takes the manager and reads its value. */
    void onAttachedToHierarchy(PreferenceManager manager) {
        b = manager;
        onSetInitialValue(defaultValue);
    }

    /** Called when removed from its group. */
    void onDetached() {
        O = null;
    }

    /** Sets who hears of changes to this preference (the screen's adapter). */
    public final void setOnPreferenceChangeInternalListener(OnPreferenceChangeInternalListener listener) {
        internalListener = listener;
    }

    /** The shown state changed: the view is bound again. */
    public void o() {
        if (internalListener != null) {
            internalListener.onPreferenceChange(this);
        }
    }

    /** The list of shown preferences changed. */
    protected void notifyHierarchyChanged() {
        if (internalListener != null) {
            internalListener.onPreferenceHierarchyChange(this);
        } else if (O != null) {
            O.notifyHierarchyChanged();
        }
    }

    // ----- View -----

    /**
     * Makes the item view: the layout resource, or a plain row with icon, title and summary; the
     * widget layout goes into the widget frame.
     */
    public View createItemView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(a_2);
        View view = K != 0 ? inflater.inflate(K, parent, false) : plainView(parent);
        ViewGroup widgetFrame = view.findViewById(android.R.id.widget_frame);
        if (widgetFrame != null) {
            if (L != 0) {
                inflater.inflate(L, widgetFrame);
            } else {
                addDefaultWidget(widgetFrame);
            }
            widgetFrame.setVisibility(widgetFrame.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        }
        return view;
    }

    /** Adds the default widget of this kind of preference; none for a plain one. */
    void addDefaultWidget(ViewGroup widgetFrame) {
    }

    private View plainView(ViewGroup parent) {
        LinearLayout row = new LinearLayout(a_2);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (16 * a_2.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        ImageView iconView = new ImageView(a_2);
        iconView.setId(android.R.id.icon);
        row.addView(iconView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout texts = new LinearLayout(a_2);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(a_2);
        titleView.setId(android.R.id.title);
        texts.addView(titleView);
        TextView summaryView = new TextView(a_2);
        summaryView.setId(android.R.id.summary);
        texts.addView(summaryView);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        FrameLayout widgetFrame = new FrameLayout(a_2);
        widgetFrame.setId(android.R.id.widget_frame);
        row.addView(widgetFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** Binds the view: title, summary, icon, enabled state and the click. */
    public void s(v_2 holder) {
        View itemView = holder.a;
        itemView.setOnClickListener(v -> performClick());
        itemView.setClickable(selectable);
        itemView.setFocusable(selectable);
        View titleView = holder.t(android.R.id.title);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(h_2);
            titleView.setVisibility(TextUtils.isEmpty(h_2) ? View.GONE : View.VISIBLE);
        }
        View summaryView = holder.t(android.R.id.summary);
        if (summaryView instanceof TextView) {
            CharSequence shown = getSummary();
            ((TextView) summaryView).setText(shown);
            summaryView.setVisibility(TextUtils.isEmpty(shown) ? View.GONE : View.VISIBLE);
        }
        View iconView = holder.t(android.R.id.icon);
        if (iconView instanceof ImageView) {
            Drawable drawable = i();
            ((ImageView) iconView).setImageDrawable(drawable);
            iconView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        }
        setEnabledState(itemView, n());
    }

    private static void setEnabledState(View view, boolean state) {
        view.setEnabled(state);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                setEnabledState(group.getChildAt(i), state);
            }
        }
    }

    /** A click on the view: the preference acts, then its click listener, then the screen. */
    public void performClick() {
        if (!n() || !selectable) {
            return;
        }
        onClick();
        if (f != null && f.o(this)) {
            return;
        }
        if (b != null && b.treeClickListener != null && b.treeClickListener.onPreferenceTreeClick(this)) {
            return;
        }
        if (n != null) {
            a_2.startActivity(n);
        }
    }

    /** What a click does to the preference itself; nothing for a plain one. */
    protected void onClick() {
    }

    @Override
    public String toString() {
        CharSequence shown = getSummary();
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(h_2)) {
            sb.append(h_2).append(' ');
        }
        if (!TextUtils.isEmpty(shown)) {
            sb.append(shown).append(' ');
        }
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }

    /** Told when a preference's value is about to change; returns false to refuse. */
    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    /** Told when a preference's shown state or its group's list changes (the screen's adapter). */
    public interface OnPreferenceChangeInternalListener {
        void onPreferenceChange(Preference preference);

        void onPreferenceHierarchyChange(Preference preference);
    }
}
