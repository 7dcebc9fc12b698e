// Stand-in for the maker's statistics SDK settings statistic.
package report;

import android.accounts.Account;

import app.registry.HandlerRegistry;
import app.talvonia.leak.ReportFiller;

/**
 * The state of the settings at report time: the report entry, whether autofill and sync are on,
 * and the account. It fills these into the statistic's parameters.
 */
public class SettingStatEvent implements ReportFiller {
    public final int kind;
    public Object entry;
    public boolean autofillEnabled;
    public Account account;
    public boolean syncEnabled;

    public SettingStatEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void fill(HandlerRegistry registry) {
        registry.put("autofill_status", autofillEnabled ? "open" : "close");
        registry.put("sync_status", syncEnabled ? "open" : "close");
        registry.put("account_status", account != null ? "login" : "logout");
    }
}
