// Stand-in for AndroidX PreferenceGroup (obfuscated members as the app's code calls them).
package androidx.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Collections;

/** A preference holding other preferences, kept in order; finds them by key. */
public abstract class PreferenceGroup extends Preference {
    /** The child preferences, in order. */
    public final ArrayList<Preference> X = new ArrayList<>();
    /** How many children show before the group is expanded. */
    public int b0 = Integer.MAX_VALUE;
    /** Ids given out to children by key, kept over removals. */
    public final java.util.HashMap<String, Long> mIdRecycleCache = new java.util.HashMap<>();
    private boolean orderingAsAdded = true;
    private int nextOrder;

    public PreferenceGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferenceGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PreferenceGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs != null) {
            orderingAsAdded = bool(attrs, "orderingFromXml", true);
        }
    }

    /** The number of children. */
    public int getPreferenceCount() {
        return X.size();
    }

    /** The child at an index. */
    public Preference O(int index) {
        return X.get(index);
    }

    /** Adds a child; without an order it goes after the others. Returns whether it was added. */
    public boolean M(Preference preference) {
        if (X.contains(preference)) {
            return true;
        }
        if (preference.getOrder() == DEFAULT_ORDER) {
            if (orderingAsAdded) {
                preference.F(nextOrder++);
            }
        }
        int index = Collections.binarySearch(X, preference);
        if (index < 0) {
            index = -index - 1;
        } else {
            while (index < X.size() && X.get(index).compareTo(preference) == 0) {
                index++;
            }
        }
        synchronized (this) {
            X.add(index, preference);
        }
        preference.O = this;
        if (b != null) {
            preference.onAttachedToHierarchy(b);
        }
        notifyHierarchyChanged();
        return true;
    }

    /** Removes a child; returns whether it was there. */
    public boolean Q(Preference preference) {
        boolean removed;
        synchronized (this) {
            removed = X.remove(preference);
        }
        if (removed) {
            preference.onDetached();
        }
        notifyHierarchyChanged();
        return removed;
    }

    /** Removes every child. */
    public void P() {
        synchronized (this) {
            for (Preference child : X) {
                child.onDetached();
            }
            X.clear();
        }
        notifyHierarchyChanged();
    }

    /** The preference with the key, this group, a child or any deeper one; or null. */
    public Preference N(CharSequence key) {
        if (key == null) {
            throw new IllegalArgumentException("Key cannot be null");
        }
        if (TextUtils.equals(getKey(), key)) {
            return this;
        }
        for (Preference child : X) {
            if (TextUtils.equals(child.getKey(), key)) {
                return child;
            }
            if (child instanceof PreferenceGroup) {
                Preference found = ((PreferenceGroup) child).N(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sets whether children without an order keep the order they are added in. */
    public void setOrderingAsAdded(boolean asAdded) {
        orderingAsAdded = asAdded;
    }

    @Override
    void onAttachedToHierarchy(PreferenceManager manager) {
        super.onAttachedToHierarchy(manager);
        for (Preference child : X) {
            child.onAttachedToHierarchy(manager);
        }
    }

    /** Called once the screen shows the group: the children too. */
    @Override
    public void q() {
        super.q();
        for (Preference child : X) {
            child.q();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (Preference child : X) {
            child.setEnabled(enabled);
        }
    }
}
