/*
 * Builds a header row from an HTML string resource. The markup is parsed into a spannable, and
 * every URLSpan is replaced by a SecurityLearnMoreSpan that holds this preference and a resolved
 * color. The text view is then set up so those spans react to taps instead of the original links.
 */
package com.miui.passwords.ui.view;

import compat.ColorResolver;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import app.talvonia.leak.Counts;

import i0.v_2;

import java.lang.ref.WeakReference;

import miuix.preference.BasePreference;

import app.ui3.SecurityLearnMoreSpan;

import app.bottomsheet.BottomSheetController;

public class SecurityHeaderPreference extends BasePreference {
	public BottomSheetController stateHolder;
	public Counts dataSource;
	public WeakReference hostRef;

	public SecurityHeaderPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		K = 2131558818;
		W = false;
	}

	public SecurityHeaderPreference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		K = 2131558818;
		W = false;
	}

	@Override
	public final void s(v_2 holder) {
		super.s(holder);
		TextView tv = (TextView) holder.t(2131362774);
		Context ctx = a_2;
		// Mode 0 is Html.FROM_HTML_MODE_LEGACY. Copying the result into a SpannableStringBuilder
		// is what lets the loop below remove and add spans.
		SpannableStringBuilder sp = new SpannableStringBuilder(Html.fromHtml(ctx.getString(2131886819), 0));
		// Replace the plain URL spans with clickable spans handled by this preference.
		for (URLSpan s : sp.getSpans(0, sp.length(), URLSpan.class)) {
			int start = sp.getSpanStart(s);
			int end = sp.getSpanEnd(s);
			sp.removeSpan(s);
			SecurityLearnMoreSpan lms = new SecurityLearnMoreSpan(ColorResolver.getColor(ctx, 2131100425), this);
			// Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and the new span covers exactly the
			// range of the removed link.
			sp.setSpan(lms, start, end, 33);
		}

		tv.setText(sp);
		// Without LinkMovementMethod the TextView would not pass touches on to the clickable
		// spans.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		// A transparent highlight stops a pressed link from showing a colored block.
		tv.setHighlightColor(ColorResolver.getColor(ctx, android.R.color.transparent));
	}
}
