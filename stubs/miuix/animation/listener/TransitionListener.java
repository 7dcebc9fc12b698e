// Stand-in for the maker's UI library: animation listener base.
package miuix.animation.listener;

import java.util.Collection;

/**
 * Callbacks of one animation run; every method does nothing by default.
 */
public class TransitionListener {
    public void onBegin(Object toTag) {
    }

    public void onBegin(Object toTag, Collection<UpdateInfo> updateList) {
    }

    public void onUpdate(Object toTag, Collection<UpdateInfo> updateList) {
    }

    public void onComplete(Object toTag) {
    }

    public void onCancel(Object toTag) {
    }
}
