/*
 * Relays miuix animation callbacks to an AlphabetIndexer and always calls the superclass first;
 * the type code fixed in the constructor picks the behaviour. Type 0 passes the first SCALE_X
 * value of an update to the static AlphabetIndexer.b and, on completion, may call the indexer's
 * p(). Type 1 clears the indexer's G flag when a begin batch holds AUTO_ALPHA. Every type other
 * than 0 forwards each SCALE_X value to b and, while G is false, copies the AUTO_ALPHA value into
 * the alpha of C_3's text colors.
 */
package app.ui.callbacks;

import android.widget.TextView;

import java.util.Collection;
import java.util.Iterator;

import miuix.animation.listener.TransitionListener;
import miuix.animation.listener.UpdateInfo;
import miuix.animation.property.FloatProperty;
import miuix.animation.property.ViewProperty;
import miuix.miuixbasewidget.widget.AlphabetIndexer;

public final class AlphabetIndexerTransitionListener extends TransitionListener {
    public final AlphabetIndexer indexer;
    /**
     * 0 selects the onComplete case and the first onUpdate case, and 1 selects the onBegin case.
     * Every other value runs only the default branches, which in onUpdate are also what 1 runs.
     */
    public final int type;

    public AlphabetIndexerTransitionListener(AlphabetIndexer alphabetIndexer, int i) {
        this.type = i;
        this.indexer = alphabetIndexer;
    }

    @Override
    public void onBegin(Object toTag, Collection<UpdateInfo> updateList) {
        switch (this.type) {
            case 1:
                super.onBegin(toTag, updateList);
                Iterator<UpdateInfo> it = updateList.iterator();
                while (it.hasNext()) {
                    // Stops at the first AUTO_ALPHA entry; clearing G lets the default onUpdate
                    // branch start changing the text alpha.
                    if (it.next().property == ViewProperty.AUTO_ALPHA) {
                        this.indexer.G = false;
                        return;
                    }
                }
                return;
            default:
                super.onBegin(toTag, updateList);
                return;
        }
    }

    @Override
    public void onComplete(Object toTag) {
        switch (this.type) {
            case 0:
                super.onComplete(toTag);
                AlphabetIndexer alphabetIndexer = this.indexer;
                // p() runs only when the finished transition leaves the indexer unpressed with its
                // b0 flag set.
                if (!alphabetIndexer.isPressed() && alphabetIndexer.b0) {
                    alphabetIndexer.p();
                    return;
                }
                return;
            default:
                super.onComplete(toTag);
                return;
        }
    }

    @Override
    public final void onUpdate(Object toTag, Collection<UpdateInfo> updateList) {
        switch (this.type) {
            case 0:
                super.onUpdate(toTag, updateList);
                Iterator<UpdateInfo> it = updateList.iterator();
                while (it.hasNext()) {
                    UpdateInfo next = it.next();
                    if (next.property == ViewProperty.SCALE_X) {
                        AlphabetIndexer.b(this.indexer, next.getFloatValue());
                        return;
                    }
                }
                return;
            default:
                super.onUpdate(toTag, updateList);
                Iterator<UpdateInfo> it2 = updateList.iterator();
                while (it2.hasNext()) {
                    UpdateInfo next2 = it2.next();
                    FloatProperty floatProperty = next2.property;
                    ViewProperty viewProperty = ViewProperty.SCALE_X;
                    AlphabetIndexer alphabetIndexer = this.indexer;
                    if (floatProperty == viewProperty) {
                        AlphabetIndexer.b(alphabetIndexer, next2.getFloatValue());
                    } else if (next2.property == ViewProperty.AUTO_ALPHA && !alphabetIndexer.G) {
                        // Example: an AUTO_ALPHA value of 0.5 gives alpha (int) 127.5 = 127,
                        // applied to every color state of the text.
                        float floatValue = next2.getFloatValue();
                        TextView textView = alphabetIndexer.C_3;
                        textView.setTextColor(textView.getTextColors().withAlpha((int) (255.0f * floatValue)));
                    }
                }
                return;
        }
    }
}
