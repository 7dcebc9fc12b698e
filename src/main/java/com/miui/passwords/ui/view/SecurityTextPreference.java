/*
 * Preference row that shows a title and a summary given as string resource ids. The constructors
 * that receive an AttributeSet read both ids from theme-styled attributes. The s override then
 * writes the ids into two TextViews found in the holder's view.
 */
package com.miui.passwords.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;

import passwords.AttrIds;

import i0.v_2;

public class SecurityTextPreference extends Preference {
	public int summaryResId;
	public int titleResId;

	/**
	 * No attributes are read here, so both ids stay 0 until they are assigned directly.
	 */
	public SecurityTextPreference(Context context) {
		super(context, null);
		K = 2131558816;
	}

	public SecurityTextPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		K = 2131558816;
		readStyleAttributes(context, attrs);
	}

	public SecurityTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr, 0);
		K = 2131558816;
		readStyleAttributes(context, attrs);
	}

	public SecurityTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		K = 2131558816;
		readStyleAttributes(context, attrs);
	}

	public final void readStyleAttributes(Context context, AttributeSet attrs) {
		// The default style attribute and the default style resource are both 0. Index 3 is read
		// as the title and index 2 as the summary, each defaulting to 0, and the array is recycled
		// once it has been read.
		TypedArray array = context.getTheme().obtainStyledAttributes(attrs, AttrIds.supplementWarningAttrs, 0, 0);
		titleResId = array.getResourceId(3, 0);
		summaryResId = array.getResourceId(2, 0);
		array.recycle();
	}

	@Override
	public final void s(v_2 holder) {
		super.s(holder);
		// setText(int) looks both ids up as string resources, so they must be valid by this point.
		View view = holder.a;
		((TextView) view.findViewById(2131362227)).setText(titleResId);
		((TextView) view.findViewById(2131362224)).setText(summaryResId);
	}
}
