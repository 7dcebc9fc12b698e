// Stand-in for the AndroidX view-animator set listener (invented name GroupAnimatorListener; members as the app's code calls them).
package animation;

/**
 * Shared by every animator of an AnimationGroup: the group's listener hears the first start once
 * and the end once all animators have ended; the group then stops running.
 */
public class GroupAnimatorListener implements app.compat.AnimationStateListener {
    public final AnimationGroup group;
    public boolean started;
    public int ended;

    public GroupAnimatorListener(AnimationGroup group) {
        this.group = group;
    }

    @Override
    public void onAnimationStart() {
        if (started) {
            return;
        }
        started = true;
        if (group.listener != null) {
            group.listener.onAnimationStart();
        }
    }

    @Override
    public void onAnimationEnd() {
        ended++;
        if (ended >= group.animators.size()) {
            ended = 0;
            started = false;
            group.running = false;
            if (group.listener != null) {
                group.listener.onAnimationEnd();
            }
        }
    }

    @Override
    public void onAnimationCancel() {
    }
}
