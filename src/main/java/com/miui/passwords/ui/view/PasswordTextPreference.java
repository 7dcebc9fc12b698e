/*
 * Shows a title and summary in a preference row: the s override finds two TextViews by id through
 * the holder and copies the stored strings into them, and N stores a new summary and writes it
 * straight through when a summary view is already held.
 */
package com.miui.passwords.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import i0.v_2;

import miuix.preference.TextPreference;

public class PasswordTextPreference extends TextPreference {
	public TextView titleView;
	public TextView summaryView;
	public String summary;
	public String title;

	public PasswordTextPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		K = 2131558793;
	}

	@Override
	public final void s(v_2 holder) {
		super.s(holder);
		titleView = (TextView) holder.t(2131362825);
		summaryView = (TextView) holder.t(2131362775);
		// A null title leaves whatever text the layout already shows; the summary is written even
		// when null.
		if (title != null)
		{
			titleView.setText(title);
		}
		summaryView.setText(summary);
	}

	@Override
	public final void N(String text) {
		summary = text;
		TextView view = summaryView;
		// The view only exists once the preference has been bound.
		if (view != null)
		{
			view.setText(text);
		}
	}
}
