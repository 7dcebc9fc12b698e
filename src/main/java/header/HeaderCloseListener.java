/*
 * Click listener that forwards every click to the header's onCloseClicked, without regard to which
 * view was clicked.
 */
package header;

import android.view.View;

import com.miui.passwords.ui.view.header.PasswordHeaderPreference;

public final class HeaderCloseListener implements View.OnClickListener {
   public final PasswordHeaderPreference header;

   public HeaderCloseListener(PasswordHeaderPreference header) {
      this.header = header;
   }

   @Override
   public void onClick(View view) {
      this.header.onCloseClicked();
   }
}
