package guide;

import android.accounts.Account;
import android.content.Context;

/** Reads and closes the guide headers of an account, through layout.LayoutHelper's store. */
public class LayoutHelper {
    public Account account;

    /** Remembers the account the header is for. */
    public void bindAccount(Context context, Account account) {
        this.account = account;
    }

    /** The header type to show for the account, or null. */
    public String getGuideMode(Context context, Account account) {
        return layout.LayoutHelper.getTipContent(context, account);
    }

    public boolean isHeaderEnabled(Context context, String type, String accountName) {
        return layout.LayoutHelper.isHeaderOn(context, type, accountName);
    }

    public void disableHeaderPermanently(Context context, String type, String accountName) {
        layout.LayoutHelper.closeHeader(context, type, accountName);
    }
}
