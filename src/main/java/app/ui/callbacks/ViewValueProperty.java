/*
 * An animation property that reads and writes one float on an animation target, chosen by kind.
 * Kind 0 uses the int field j of a floating action button, kinds 1 to 3 use one of three values on
 * an AnimTargetHolder, and any other kind uses a dialog's progress. getValue and setValue share
 * this mapping, so each instance reads back the field it writes.
 */
package app.ui.callbacks;

import miuix.animation.property.ValueProperty;
import miuix.miuixbasewidget.widget.FloatingActionButton;

import app.anim.AnimTargetHolder;
import app.dialog.DialogAnimState;

public final class ViewValueProperty extends ValueProperty {

    /**
     * Fixed at construction; values other than 0 to 3 select the DialogAnimState branch, so the
     * object passed in must be of the type that kind expects.
     */
    public final int kind;

    public ViewValueProperty(String name, int kind) {
        super(name);
        this.kind = kind;
    }

    public ViewValueProperty(String name, float initialValue, int kind) {
        super(name, initialValue);
        this.kind = kind;
    }

    @Override
    public final float getValue(Object object) {
        switch (kind) {
            case 0:
                FloatingActionButton fab = (FloatingActionButton) object;
                // The int field is returned widened to float, so fractional parts written through
                // setValue are not kept.
                return fab.j;
            case 1:
                AnimTargetHolder holder1 = (AnimTargetHolder) object;
                return holder1.valueA;
            case 2:
                AnimTargetHolder holder2 = (AnimTargetHolder) object;
                return holder2.valueB;
            case 3:
                AnimTargetHolder holder3 = (AnimTargetHolder) object;
                return holder3.valueC;
            default:
                DialogAnimState animState = (DialogAnimState) object;
                return animState.progress;
        }
    }

    @Override
    public final void setValue(Object object, float value) {
        switch (kind) {
            case 0:
                FloatingActionButton fab = (FloatingActionButton) object;
                // Alpha is kept within 0..255.
                int clamped = Math.max(Math.min((int) value, 255), 0);
                fab.j = clamped;
                FabAlphaHelper container = fab.b;
                // When a FabAlphaHelper is attached, it gets the ratio clamped/255 (51 gives 0.2)
                // and applies it to the button only while enabled; with no helper attached, only j
                // changes.
                if (container != null) {
                    float alphaRatio = clamped / 255.0f;
                    container.setAlphaRatio(alphaRatio);
                    FabAlphaHelper drawableContainer = fab.b;
                    drawableContainer.setAlphaRatio(alphaRatio);
                    if (drawableContainer.enabled) {
                        drawableContainer.apply(fab);
                    }
                }
                break;
            case 1:
                AnimTargetHolder holder = (AnimTargetHolder) object;
                holder.valueA = value;
                break;
            case 2:
                AnimTargetHolder holder2 = (AnimTargetHolder) object;
                holder2.valueB = value;
                break;
            case 3:
                AnimTargetHolder holder3 = (AnimTargetHolder) object;
                holder3.valueC = value;
                break;
            default:
                DialogAnimState state = (DialogAnimState) object;
                state.progress = value;
                break;
        }
    }
}
