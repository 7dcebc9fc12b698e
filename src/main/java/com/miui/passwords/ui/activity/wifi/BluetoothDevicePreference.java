/*
 * A card-styled BasePreference. The constructor pairs it with a CardStyleHelper and sets two card
 * layout ids. Each s call lets the helper style the container view and then paints the holder's
 * root with item_bg.
 */
package com.miui.passwords.ui.activity.wifi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.miui.passwords.R;

import i0.v_2;

import miuix.preference.BasePreference;

import app.preference.card.CardStyleHelper;

public class BluetoothDevicePreference extends BasePreference {
    public final CardStyleHelper styleHelper;

    public BluetoothDevicePreference(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        styleHelper = new CardStyleHelper(context, this);
        K = R.layout.preference_card_item_layout;
        L = R.layout.preference_card_widget_layout;
    }

    @Override
    public final void s(v_2 holder) {
        super.s(holder);
        View container = holder.t(R.id.container);
        styleHelper.apply(holder, container);

        // The color is resolved from resources on every call, so it follows the current
        // configuration's item_bg value.
        int cardBackgroundColor = a_2.getResources().getColor(R.color.item_bg);
        holder.a.setBackgroundColor(cardBackgroundColor);
    }
}
