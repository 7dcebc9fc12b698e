/*
 * A two-column detail row that inflates its layout once and offers getters and setters for a key
 * label and a value label. Text goes straight to the two TextViews and no copy is kept, so the
 * getters return whatever the views currently display.
 */
package com.miui.passwords.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miui.passwords.R;

public class PasswordDetailItemView extends RelativeLayout {
    public final TextView keyView;
    public final TextView valueView;

    public PasswordDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.password_detail_item_view, this);
        this.keyView = (TextView) findViewById(R.id.key_view);
        this.valueView = (TextView) findViewById(R.id.value_view);
    }

    public void setKeyText(CharSequence keyText) {
        this.keyView.setText(keyText);
    }

    public void setValueText(CharSequence valueText) {
        this.valueView.setText(valueText);
    }

    public CharSequence getKeyText() {
        return this.keyView.getText();
    }

    public CharSequence getValueText() {
        return this.valueView.getText();
    }
}
