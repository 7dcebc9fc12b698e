// Stand-in for AndroidX FragmentStore (added and active fragments of one manager).
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** The fragments of one manager: the added ones in order, and every active one by id. */
public final class FragmentStore {
    final ArrayList<Fragment> added = new ArrayList<>();
    final LinkedHashMap<String, V_2> active = new LinkedHashMap<>();

    /** A copy of the added fragments, in the order they were added. */
    public List s() {
        return new ArrayList<>(added);
    }

    /** The active fragment with the id, here or in any child manager, or null. */
    public s_2 findFragmentByWho(String who) {
        for (V_2 entry : active.values()) {
            s_2 fragment = entry.c;
            if (who.equals(fragment.e)) {
                return fragment;
            }
            s_2 child = fragment.w.c.findFragmentByWho(who);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    void makeActive(Fragment fragment) {
        if (!active.containsKey(fragment.e)) {
            active.put(fragment.e, new V_2((s_2) fragment));
        }
    }

    void makeInactive(Fragment fragment) {
        active.remove(fragment.e);
    }

    void addFragment(Fragment fragment) {
        if (added.contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        added.add(fragment);
        fragment.l = true;
    }

    void removeFragment(Fragment fragment) {
        added.remove(fragment);
        fragment.l = false;
    }

    /** The last added fragment with the tag, else the last active one with it. */
    s_2 findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment fragment = added.get(i);
            if (tag.equals(fragment.D_3)) {
                return (s_2) fragment;
            }
        }
        for (V_2 entry : active.values()) {
            if (tag.equals(entry.c.D_3)) {
                return entry.c;
            }
        }
        return null;
    }

    /** The last added fragment in the container id, else the last active one. */
    s_2 findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment fragment = added.get(i);
            if (fragment.containerId == id) {
                return (s_2) fragment;
            }
        }
        for (V_2 entry : active.values()) {
            if (entry.c.containerId == id) {
                return entry.c;
            }
        }
        return null;
    }

    List<Fragment> activeFragments() {
        ArrayList<Fragment> list = new ArrayList<>();
        for (V_2 entry : active.values()) {
            list.add(entry.c);
        }
        return list;
    }
}
