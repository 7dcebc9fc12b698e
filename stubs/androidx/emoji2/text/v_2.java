// Stand-in for emoji2 UnprecomputeTextOnModificationSpannable (obfuscated as v_2).
package androidx.emoji2.text;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

/** A spannable that copies precomputed text into a plain one before the first change. */
public class v_2 implements Spannable {
    private Spannable delegate;
    private boolean copied;

    public v_2(Spannable spannable) {
        this.delegate = spannable;
    }

    private void ensureWritable() {
        if (!copied && delegate instanceof android.text.PrecomputedText) {
            delegate = new SpannableString(delegate);
        }
        copied = true;
    }

    /** The wrapped text. */
    public Spannable getUnwrapped() {
        return delegate;
    }

    @Override
    public void setSpan(Object what, int start, int end, int flags) {
        ensureWritable();
        delegate.setSpan(what, start, end, flags);
    }

    @Override
    public void removeSpan(Object what) {
        ensureWritable();
        delegate.removeSpan(what);
    }

    @Override
    public <T> T[] getSpans(int start, int end, Class<T> type) {
        return delegate.getSpans(start, end, type);
    }

    @Override
    public int getSpanStart(Object tag) {
        return delegate.getSpanStart(tag);
    }

    @Override
    public int getSpanEnd(Object tag) {
        return delegate.getSpanEnd(tag);
    }

    @Override
    public int getSpanFlags(Object tag) {
        return delegate.getSpanFlags(tag);
    }

    @Override
    public int nextSpanTransition(int start, int limit, Class type) {
        return delegate.nextSpanTransition(start, limit, type);
    }

    @Override
    public int length() {
        return delegate.length();
    }

    @Override
    public char charAt(int index) {
        return delegate.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return delegate.subSequence(start, end);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
