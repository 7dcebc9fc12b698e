// Stand-in for the maker's UI library: state of a dialog's show animation.
package y5;

import miuix.animation.property.FloatProperty;

/**
 * Progress of a dialog's show animation and the keyboard height it lifts the dialog by.
 */
public class DialogAnimState {
    /** The animated progress. */
    public static final FloatProperty<DialogAnimState> ANIM_PROPERTY = new FloatProperty<DialogAnimState>("progress") {
        @Override
        public float getValue(DialogAnimState state) {
            return state.progress;
        }

        @Override
        public void setValue(DialogAnimState state, float value) {
            state.progress = value;
        }
    };

    public float progress;
    public int imeHeight;
    public boolean imeIgnored;
    public boolean debugLog;
}
