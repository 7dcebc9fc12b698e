/*
 * Home screen of the password feature. t0 keeps the context when it is an r_2. V then sets up the
 * activity's action bar: a title, a collapsed and non-resizable header, and an image at its start
 * whose clicks go to HeaderClickListener. V then inflates fragment_password and, on a fresh start,
 * commits a PlaceholderFragment into its container.
 */
package app.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import app.cloudrequest.UiUtils;
import passwords.support.PasswordsHelper;

import com.miui.passwords.R;

import miuix.appcompat.app.r_2;
import miuix.appcompat.app.z_2;
import miuix.appcompat.internal.app.widget.b_2;
import miuix.appcompat.internal.app.widget.o_2;

public class SecurityHomeFragment extends z_2 {
    public r_2 activity;
    public ImageView backButton;
    public PasswordsHelper headerHolder;

    @Override
    public void t0(Context context) {
        super.t0(context);
        // Any other context leaves activity null, and V then adds no start image.
        if (context instanceof r_2) {
            this.activity = (r_2) context;
        }
    }

    @Override
    public View V(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        UiUtils actionBar = d0.getActionBar();
        // With no action bar, all header setup is skipped and only the layout is inflated.
        if (actionBar != null) {
            o_2 miAction = (o_2) actionBar;
            miAction.y(miAction.c.getString(2131886757));
            miAction.h.setExpandStateByUser(0);
            miAction.h.setExpandState(0);
            b_2 secondaryView = miAction.i;
            // The secondary view may be absent, so it is collapsed only when present.
            if (secondaryView != null) {
                secondaryView.setExpandStateByUser(0);
                miAction.i.setExpandState(0);
            }
            miAction.h.setResizable(false);
            actionBar.setExpanded(false);
            actionBar.setChecked(true);
            actionBar.reset();
            // HeaderClickListener reaches headerHolder through this fragment, so the image's
            // clicks act on this screen's header.
            if (this.activity != null) {
                this.backButton = new ImageView(this.activity);
                this.backButton.setImageResource(2131230900);
                this.backButton.setContentDescription(f0(2131886184));
                this.backButton.setOnClickListener(new HeaderClickListener(this));
                ImageView imageView = this.backButton;
                miAction.h.setStartView(imageView);
            }
        }
        View rootView = inflater.inflate(R.layout.fragment_password, container, false);
        FrameLayout fragmentContainer = rootView.findViewById(2131362687);
        // When saved state exists, the placeholder is not added again, so a recreated screen gets
        // no second copy.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = a0();
            androidx.fragment.app.a transaction = new androidx.fragment.app.a(fragmentManager);
            transaction.k(fragmentContainer.getId(), new PlaceholderFragment(), null);
            // commit the transaction right away
            if (transaction.i) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            transaction.j = false;
            transaction.s.z(transaction, true);
        }

        return rootView;
    }

}
