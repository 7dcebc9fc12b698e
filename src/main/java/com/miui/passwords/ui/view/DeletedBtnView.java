/*
 * A FrameLayout that inflates a delete-button layout into itself and exposes setters for the
 * button's label and click listener.
 */
package com.miui.passwords.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.miui.passwords.R;

public class DeletedBtnView extends FrameLayout {
    public final Button deleteButton;

    public DeletedBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.preference_deleted_btn_view_layout, this);
        // The button is looked up once here, and both setters assume the layout contains a
        // delete_btn view.
        deleteButton = view.findViewById(R.id.delete_btn);
    }

    public void setDeleteTextValue(String text) {
        deleteButton.setText(text);
    }

    public void setOnDeletedButtonClickListener(OnClickListener onClickListener){
        deleteButton.setOnClickListener(onClickListener);
    }
}
