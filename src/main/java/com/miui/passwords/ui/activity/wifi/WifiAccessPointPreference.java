/*
 * A card-styled BasePreference that carries a WifiDisplayInfo, a selection mode and a
 * WifiHostFragment in public fields that other code assigns. Each s call styles the container
 * through a CardStyleHelper and paints the row with item_bg. It then attaches an
 * AccessPointClickListener built on this preference to the info button.
 */
package com.miui.passwords.ui.activity.wifi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.miui.passwords.R;
import com.miui.passwords.datacenter.model.WifiDisplayInfo;

import i0.v_2;

import miuix.preference.BasePreference;

import app.wifi.AccessPointClickListener;
import app.wifi.WifiHostFragment;

import app.preference.card.CardStyleHelper;

public class WifiAccessPointPreference extends BasePreference {
    public WifiDisplayInfo displayInfo;
    /**
     * Starts at 0, and nothing in this class changes it.
     */
    public int selectionMode = 0;
    public WifiHostFragment accessPointListener;
    public final CardStyleHelper styleHelper;

    public WifiAccessPointPreference(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        styleHelper = new CardStyleHelper(context, this);
        K = R.layout.preference_card_item_layout;
        L = R.layout.preference_card_widget_layout;
    }

    @Override
    public final void s(v_2 holder) {
        super.s(holder);
        View container = holder.t(R.id.container);
        styleHelper.apply(holder, container);

        int cardBackgroundColor = a_2.getResources().getColor(R.color.item_bg);
        holder.a.setBackgroundColor(cardBackgroundColor);
        View item = holder.t(R.id.info_btn);
        // The info button is optional in the bound layout, and rows without it get no click
        // handler. Each bind sets a fresh listener, replacing the previous one on that view.
        if (item != null) {
            item.setOnClickListener(new AccessPointClickListener(this));
        }
    }
}
