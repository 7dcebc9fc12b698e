/*
 * A PreferenceCategory row holding a delete button. Each s call finds widget_delete_btn and stores
 * it in deleteButton. It attaches clickListener if the button has no listener, and sets buttonText
 * when that text is not empty.
 */
package com.miui.passwords.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.preference.PreferenceCategory;

import com.miui.passwords.R;

import i0.v_2;

public class DeletedBtnPreference extends PreferenceCategory {
    public String buttonText;
    public Button deleteButton;
    public View.OnClickListener clickListener;

    public DeletedBtnPreference(Context context) {
        // Instances built in code get the same layout id as inflated ones.
        this(context, null);
    }

    public DeletedBtnPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        K = R.layout.preference_deleted_btn_layout;
    }

    @Override
    public final void s(v_2 holder) {
        super.s(holder);
        View itemView = holder.a;
        Button deleteBtn = (Button) itemView.findViewById(R.id.widget_delete_btn);
        this.deleteButton = deleteBtn;
        // Only a button without a listener receives clickListener. A null clickListener on first
        // bind leaves the button without one, so a listener assigned later is still attached on
        // the next bind.
        if (!deleteBtn.hasOnClickListeners()) {
            deleteBtn.setOnClickListener(this.clickListener);
        }
        // Empty or null text keeps the layout's own label.
        if (!TextUtils.isEmpty(buttonText)) {
            deleteBtn.setText(buttonText);
        }
    }
}
