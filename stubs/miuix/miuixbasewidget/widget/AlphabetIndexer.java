// Stand-in for the maker's UI library: alphabet index bar.
package miuix.miuixbasewidget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import miuix.animation.base.AnimConfig;

/**
 * Column of section letters; touching a letter shows it in the overlay text C_3. y is the config
 * of the overlay's hide animation, G tells whether the overlay alpha is held, b0 whether the bar
 * hides itself after use.
 */
public class AlphabetIndexer extends LinearLayout {
    public TextView C_3;
    public final AnimConfig y = new AnimConfig();
    public boolean G;
    public boolean b0;
    private SectionIndexer sectionIndexer;
    private Object listener;

    public AlphabetIndexer(Context context) {
        this(context, null);
    }

    public AlphabetIndexer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        C_3 = new TextView(context);
    }

    public void setSectionIndexer(SectionIndexer indexer) {
        this.sectionIndexer = indexer;
        removeAllViews();
        if (indexer == null || indexer.getSections() == null) {
            return;
        }
        for (Object section : indexer.getSections()) {
            TextView letter = new TextView(getContext());
            letter.setText(String.valueOf(section));
            addView(letter);
        }
    }


    /** Sets the listener told of the chosen section. */
    public void d(Object listener) {
        this.listener = listener;
    }

    /** Hides the bar after use. */
    public void p() {
        setAlpha(0f);
    }

    /** Scales the overlay text. */
    public static void b(AlphabetIndexer indexer, float scale) {
        if (indexer.C_3 != null) {
            indexer.C_3.setScaleX(scale);
            indexer.C_3.setScaleY(scale);
        }
    }
}
