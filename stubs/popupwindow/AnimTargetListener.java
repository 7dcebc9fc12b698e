// Stand-in for a UI library popup fade listener (invented name AnimTargetListener; members as the app's code calls them).
package popupwindow;

import android.view.View;

import java.util.Collection;

import miuix.animation.listener.TransitionListener;
import miuix.animation.listener.UpdateInfo;

/** Copies the fade value of a target holder onto another view (kind 1: the popup's root). */
public class AnimTargetListener extends TransitionListener {
    public final AnimTargetHolder holder;
    public final View view;
    public final int kind;

    public AnimTargetListener(AnimTargetHolder holder, View view, int kind) {
        this.holder = holder;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onUpdate(Object toTag, Collection<UpdateInfo> updateList) {
        if (view != null) {
            view.setAlpha(holder.fade);
        }
    }
}
