// Stand-in for the maker's UI library: seek bar with animated progress.
package miuix.androidbasewidget.widget;

import android.content.Context;
import android.util.AttributeSet;

import miuix.animation.property.IntValueProperty;

/**
 * A plain seek bar. The fields keep the target progress (t) and the drawn thumb position (e0)
 * that the app's listeners animate; g tells whether haptics follow the middle snap point.
 */
public class SeekBar extends android.widget.SeekBar {
    /** The drawn thumb position. */
    public static final IntValueProperty<SeekBar> l0 = new IntValueProperty<SeekBar>("thumb") {
        @Override
        public int getIntValue(SeekBar bar) {
            return Math.round(bar.e0);
        }

        @Override
        public void setIntValue(SeekBar bar, int value) {
            bar.e0 = value;
            bar.invalidate();
        }
    };

    /** The progress. */
    public static final IntValueProperty<SeekBar> m0 = new IntValueProperty<SeekBar>("progress") {
        @Override
        public int getIntValue(SeekBar bar) {
            return bar.getProgress();
        }

        @Override
        public void setIntValue(SeekBar bar, int value) {
            bar.setProgress(value);
        }
    };

    public int t;
    public float e0;
    public boolean g;

    public SeekBar(Context context) {
        super(context);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The lowest progress. */
    public static int a(SeekBar bar) {
        return bar.getMin();
    }

    /** Redraws after a posted update. */
    public void c() {
        invalidate();
    }
}
