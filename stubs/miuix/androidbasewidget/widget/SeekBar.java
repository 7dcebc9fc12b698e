// Stand-in for the maker's UI library: seek bar with animated progress.
package miuix.androidbasewidget.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.widget.FolmeObjectHolder;
import miuix.animation.Folme;
import miuix.animation.property.IntValueProperty;

/**
 * A seek bar whose progress changes go through app.widget.SeekBarChangeListener (the bar's own
 * listener) before the listener set by the app (C). t is the target progress and e0 the drawn
 * thumb position; B and z hold the animation handles of progress and thumb. f turns on the snap
 * to the middle inside the zone d..e (fractions of the range); b turns on the animated thumb
 * (f0 marks the first user change, h0 animates it, g0 animates later ones); h and j are the lower
 * and upper bounds as fractions; g tells whether the last change reached a bound.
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
    public boolean b;
    public boolean f;
    public float d = 0.46f;
    public float e = 0.54f;
    public float h = 0f;
    public float j = 1f;
    public boolean f0 = true;
    public boolean h0;
    public boolean g0;
    public final FolmeObjectHolder B = new FolmeObjectHolder();
    public final FolmeObjectHolder z = new FolmeObjectHolder();
    public OnSeekBarChangeListener C;

    public SeekBar(Context context) {
        this(context, null);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public SeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        B.setFolmeImpl(new Folme.ObjectFolmeImpl(this));
        z.setFolmeImpl(new Folme.ObjectFolmeImpl(this));
        e0 = getProgress();
        super.setOnSeekBarChangeListener(new app.widget.SeekBarChangeListener(this));
    }

    /** Sets the app's listener; the bar's own listener passes changes on to it. */
    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.C = listener;
    }

    /** The lowest progress. */
    public static int a(SeekBar bar) {
        return bar.getMin();
    }

    /** The progress at fraction of the range. */
    public int b(float fraction) {
        return a(this) + Math.round(fraction * (getMax() - a(this)));
    }

    /** Redraws after a posted update. */
    public void c() {
        invalidate();
    }
}
