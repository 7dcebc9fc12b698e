/*
 * Shows stored passwords in a bottom sheet so the user can pick one to receive a TOTP
 * configuration. onCreateView requires a non-null dataSource and builds a PasswordListAdapter.
 * populateList fills that adapter from the caller's records, converted to PasswordRecord objects
 * and sorted in descending order. createResult returns the selected record unless canceled.
 * applyResult copies secret, algorithm, issuer and digits from totpConfig into that record and
 * writes the update through CredentialDataManager. records must be set before onCreateView, and
 * totpConfig before applyResult.
 */
package app.autofill3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.passwords.PasswordsApp;
import com.miui.passwords.R;
import com.miui.passwords.info.TotpCaptchaInfo;
import com.miui.passwords.info.TotpConfig;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;
import com.miui.passwords.ui.view.DrawerDialogSpringBackRecyclerView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import miuix.appcompat.app.r_2;
import miuix.springback.view.SpringBackLayout;

import app.credential4.CredentialDataManager;
import app.cloudrequest.UiUtils;
import app.drawer.DrawerController;
import app.passwords.items.HeaderItem;
import app.passwords.items.RecordItem;
import app.passwords.items.SpacerItem;
import app.passwords.list.PasswordListAdapter;
import app.bottomsheet.BottomSheetController;
import app.totp.TotpException;
import app.totp.TotpHelper;
import autofill2.LongMapper;
import app.credentialtype.PasswordRecord;
import secureservice.PwdLeakManager;

public final class TotpDialog extends BaseDialog {
    /**
     * totpConfig supplies the values that applyResult writes into the chosen record.
     */
    public PasswordRecord selectedRecord; public TotpConfig totpConfig;
    /**
     * records holds PasswordDisplayInfo entries; this class only checks dataSource for null.
     */
    public CredentialDataManager dataSource; public ArrayList records;
    public DrawerDialogSpringBackRecyclerView recyclerView; public PasswordListAdapter adapter;

    public TotpDialog(r_2 activity) {
        super(activity);
    }

    @Override
    public final Object createResult() {
        if (isCanceled) { return null; } else { return selectedRecord; }
    }

    @Override
    public final void applyResult(Object result) {
        PasswordRecord record = (PasswordRecord) result;
        TotpConfig config = totpConfig;
        try {
            // The generated code is discarded. A config that throws TotpException leaves the
            // record unchanged, and a null record also ends here without saving.
            TotpHelper.generateCode(config);
            if (record == null) {
                return;
            }
        } catch (TotpException e) {
            return;
        }
        record.setTotpSecret(config.secret);
        record.setTotpAlgorithm(config.algorithm);
        record.setTotpIssuer(config.issuer);
        record.setTotpDigits(config.digits);
        CredentialDataManager.getInstance(PasswordsApp.context).updatePasswordField(record, true);
    }

    @Override
    public final void onCreateView() {
        isCanceled = true;
        r_2 se = (r_2) activityRef.get();
        // Without a data source, the dialog is neither built nor shown.
        if (UiUtils.isActivityDestroyed(se) || this.dataSource == null) {
            return;
        }
        View view = LayoutInflater.from(se).inflate(R.layout.layout_autofill_totp, null, false);
        setDraggable(true);
        ArrayList list = records;
        ImageView back = (ImageView) view.findViewById(R.id.autofill_back);
        TextView title = (TextView) view.findViewById(R.id.autofill_title);
        SpringBackLayout spring = (SpringBackLayout) view.findViewById(R.id.autofill_totp_scrollview_container);
        recyclerView = (DrawerDialogSpringBackRecyclerView) view.findViewById(R.id.autofill_totp_scrollview);
        back.setOnClickListener(new com.google.android.material.datepicker.n_2(14, this));
        title.setText(R.string.alar_totp_label);
        adapter = new PasswordListAdapter(se, new PwdLeakManager(9, this, se, false));
        populateList(list);
        recyclerView.setUpRecycler(se, adapter, spring, new DrawerController(21, this));
        BottomSheetController delegate = this.delegate;
        delegate.setContent(view);
        delegate.getBehavior().D();
        delegate.getBehavior().F(3);
        delegate.getBehavior().l0 = true;
        delegate.getBehavior().B = true;
        delegate.getBehavior().k0 = true;
        delegate.getBehavior().C(true);
        delegate.show();
    }

    /**
     * Rebuilds the adapter's position-keyed item map from scratch and notifies the adapter once at
     * the end.
     */
    public final void populateList(ArrayList list) {
        PasswordListAdapter delegate = this.adapter;
        if (delegate == null) {
            return;
        }
        // Position 0 holds the header, 1 the spacer, records start at 2.
        HashMap map = (HashMap) delegate.items;
        map.clear();
        // The header is added even for an empty list, which leaves a map holding only position 0.
        map.put(0, new HeaderItem(0, 0, 0));
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            PasswordDisplayInfo data = (PasswordDisplayInfo) it.next();
            // Each display entry is copied field by field; text fields are also stored in values
            // under their key names.
            PasswordRecord pi = new PasswordRecord();
            pi.setAccountUuid(data.accountUuid);
            pi.setPassword(data.cipherText);
            pi.setStringIv(data.cipherKey);
            pi.label = data.label; pi.values.put("label", pi.label);
            pi.itemName = data.loginName; pi.values.put("name", pi.itemName);
            pi.userName = data.email; pi.values.put("userName", pi.userName);
            pi.emailAddress = data.phoneNumber; pi.values.put("emailAddress", pi.emailAddress);
            pi.phone = data.website; pi.values.put("phone", pi.phone);
            TotpCaptchaInfo totpCaptchaInfo = data.totpInfo;
            // TOTP fields are copied only when both the info and its config are present.
            if (totpCaptchaInfo != null) {
                TotpConfig totpConfig = totpCaptchaInfo.config;
                if (totpConfig != null) {
                    pi.setTotpSecret(totpConfig.secret);
                    pi.setTotpAlgorithm(totpConfig.algorithm);
                    pi.setTotpIssuer(totpConfig.issuer);
                    pi.setTotpDigits(totpConfig.digits);
                }
            }
            pi.packageName = data.packageName; pi.values.put("packageName", pi.packageName);
            pi.domain = data.url; pi.values.put("domain", pi.domain);
            pi.setModificationTime(data.lastModifiedTime);
            pi.setCreationTime(data.creationTime);
            pi.setLastUsedTime(data.lastUsedTime);
            pi.remarkNotes = data.passwordHint; pi.values.put("remarkNotes", pi.remarkNotes);
            pi.setSignatures(data.checksum);
            arrayList.add(pi);
        }
        // Sorted by the long value that LongMapper(0) extracts, largest first.
        arrayList.sort(Comparator.comparingLong(new LongMapper(0)).reversed());
        int total = arrayList.size();
        // The spacer and records are added only when at least one record exists. Example: three
        // records give key 0 for the header, 1 for the spacer and 2 to 4 for the records.
        if (total > 0) {
            map.put(1, new SpacerItem(1, 1, Integer.MIN_VALUE));
            for (int i = 0; i < total; i = i + 1) {
                int key = i + 2;
                map.put(key, new RecordItem(key, (PasswordRecord) arrayList.get(i)));
            }
        }
        // Called once, after the whole map is rebuilt.
        delegate.notifyDataSetChanged();
    }
}
