/*
 * Acts as one callback object for several interfaces, with each method casting the generic owner
 * and payload to the types it needs. execute builds a leak-check request from a bucket map,
 * encrypts it with the given helper, posts it, then decrypts and parses the reply.
 * onSelectionChanged recolors one TOTP code by its remaining seconds and, at a period end, reloads
 * and re-sorts the adapter's code list. o opens a detail view chosen by kind, and onDismiss hands
 * a dialog's result to an optional callback.
 */
package app.passwords.security;

import android.content.Context;

import androidx.preference.Preference;

import app.autofill3.BaseDialog;
import app.bottomsheet.DismissListener;
import app.passkey.fragment.AllPasskeysFragment;
import app.passkey.fragment.AllPasskeysHostFragment;
import app.logging.PasswordsUtils;
import app.totp.TotpHelper;
import app.totp.list.TotpCaptchaListAdapter;
import app.totp.list.TotpCaptchaViewHolder;
import app.ui.callbacks.ResultCallback;
import app.ui3.SelectionListener;
import app.util.log.Logger2;
import app.wifi.AllWifiFragment;
import app.wifi.WifiHostFragment;

import autofill2.LongMapper;

import com.miui.passwords.datacenter.model.WifiDisplayInfo;
import com.miui.passwords.security.entity.EncryptedResponse;
import com.miui.passwords.security.entity.GetPwnedResponse;
import com.miui.passwords.security.entity.PwnedMapInfo;
import com.miui.passwords.ui.activity.passkey.PasskeyDisplayInfo;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import app.credential4.CredentialDataManager2;

import i0.j_2;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.UUID;

import passwords.ProviderUtils;

import r1.m_2;

import security2.AllSecurityNormalFragment;
import security2.SecurityRecommendationFragment;

import u1.n_2;

public final class SharedCallbackHandler implements SessionCallback, j_2, ResultCallback, SelectionListener, DismissListener {

    /**
     * Chooses the branch in o: 1 for passkeys, 3 for security recommendations, and any other value
     * for Wi-Fi; the other methods ignore it.
     */
    public final int kind;
    /**
     * Owner and payload are cast separately in each method, so a handler built for one interface
     * throws ClassCastException if a different one of its methods is called.
     */
    public final Object owner;
    public final Object payload;

    public SharedCallbackHandler(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public Object execute(PccHelper helper) throws KeyStoreException, NoSuchAlgorithmException {
        // Here owner must be a Context and payload a HashMap holding the bucket data.
        ApiClient client = ApiClient.getInstance((Context) owner);
        HashMap<String, Object> pwnedPostData = new HashMap<>();
        // A fresh random requestId and the current millisecond time go into every request, so the
        // bodies of separate calls differ.
        pwnedPostData.put("requestId", UUID.randomUUID().toString());
        pwnedPostData.put("requestTime", System.currentTimeMillis());
        pwnedPostData.put("bucketMap", (HashMap<String, Object>) payload);
        m_2 gson = GsonHolder.gson;
        // Serialize the request map into a JSON tree before encrypting it.
        n_2 treeWriter = new n_2();
        gson.d(pwnedPostData, pwnedPostData.getClass(), treeWriter);
        String ecnryptedRequestBody = helper.encrypt(treeWriter.B().a().toString());
        // Server setting: the system property passwords.security.server (e.g. a local test server)
        // replaces the leak-check server.
        String encryptedRespBody = client.postJson2(System.getProperty("passwords.security.server", "https://pwned-check.example") + "/api/security/pwned", ecnryptedRequestBody);
        // The reply is an envelope whose data field holds the encrypted payload; the envelope and
        // its decrypted PwnedMapInfo are returned together.
        EncryptedResponse encryptedResp = (EncryptedResponse) gson.b(EncryptedResponse.class, encryptedRespBody);
        // Decrypt returned data in obj.
        String decryptedRespData = helper.decrypt(encryptedResp.getData());
        PwnedMapInfo decryptedResp = (PwnedMapInfo) gson.b(PwnedMapInfo.class, decryptedRespData);
        return new GetPwnedResponse(encryptedResp, decryptedResp);
    }

    @Override
    public void onSelectionChanged(int i, boolean z) {
        TotpCaptchaListAdapter owner = (TotpCaptchaListAdapter) this.owner;
        ArrayList captchas = owner.captchas;
        Logger2.log(3, null, new Object[]{"TotpCaptchaListAdapter", "onStyleChanged: remainingSec = " + i + ", isLoopDone = " + z
                + ", getItemCount() = " + captchas.size() + ", nextUpdateTime = " + owner.nextUpdateTime});
        // payload is the view holder being styled; owner is the adapter whose code list and
        // refresh time all holders share.
        TotpCaptchaViewHolder holder = (TotpCaptchaViewHolder) payload;
        Context context = owner.context;
        int color;
        // Without z, 16 to 30 seconds gives the first color, 6 to 15 the second and 0 to 5 the
        // third, while anything above 30 or below 0 throws; with z the first color is used. For
        // example, i = 10 takes the second branch.
        if (z) {
            color = D.b_2.a(context, 2131101926);
        } else if (i <= 30 && i > 15) {
            color = D.b_2.a(context, 2131101926);
        } else if (i <= 15 && i > 5) {
            color = D.b_2.a(context, 2131101932);
        } else {
            if (i > 5 || i < 0) {
                throw new IllegalStateException("getTotpCaptchaTextColor: invalid remainingSec := " + i);
            }
            color = D.b_2.a(context, 2131101923);
        }
        holder.captchaText.setTextColor(color);
        // A reload is considered only at the end of a loop, and only once per period, because
        // nextUpdateTime is pushed forward after it runs.
        if (z) {
            long nowTime = System.currentTimeMillis();
            if (nowTime >= owner.nextUpdateTime) {
                Logger2.log(3, null, new Object[]{"TotpCaptchaListAdapter", "onStyleChanged: updateAllCaptchas"});
                TotpHelper.updateCaptchasIfNeeded();
                Collection collection = TotpHelper.refreshInfos(CredentialDataManager2.instance.getPasswordListCopy(1)).values();
                ArrayList list = new ArrayList<>(collection);
                // The shared list is cleared and refilled in place, so the adapter keeps the same
                // list object; entries are ordered by the long that LongMapper(2) returns, largest
                // first.
                captchas.clear();
                list.sort(Comparator.comparingLong(new LongMapper(2)).reversed());
                captchas.addAll(list);
                // Next refresh at the start of the next 30 second TOTP period.
                owner.nextUpdateTime = 30000L - System.currentTimeMillis() % 30000L + nowTime;
                owner.e();
            }
        }
    }

    @Override
    public boolean o(Preference pref) {
        // Every branch returns true, including when the target fragment is null or the info lookup
        // finds nothing.
        switch (kind) {
            case 1: {

                AllPasskeysHostFragment host = ((AllPasskeysFragment) owner).host;
                PasskeyDisplayInfo info = (PasskeyDisplayInfo) payload;
                if (host != null) {
                    host.pendingInfo = info;
                    host.openDetail(info);
                }
                return true;
            }
            case 3: {

                SecurityRecommendationFragment self = (SecurityRecommendationFragment) owner;

                String key = (String) payload;
                // The payload holds only a key, so the info is fetched fresh from infoByKey at
                // click time.
                PasswordDisplayInfo current = (PasswordDisplayInfo) self.infoByKey.get(key);

                if (current == null) {
                    PasswordsUtils.logError("AllSecurityRecommendation", "click: latest info not found, uuid=" + key);
                    return true;
                }

                AllSecurityNormalFragment fragment = self.parentFragment;
                if (fragment != null) {

                    // pendingInfo is stored on the parent before the detail opens, in the same
                    // order as the passkey and Wi-Fi branches.
                    fragment.pendingInfo = current;
                    fragment.openPasswordDetail(current);
                }
                return true;
            }
            default: {

                WifiHostFragment host = ((AllWifiFragment) owner).host;
                WifiDisplayInfo info = (WifiDisplayInfo) payload;
                if (host != null) {
                    host.pendingInfo = info;
                    host.openDetail(info);
                }
                return true;
            }
        }
    }

    @Override
    public void onDismiss() {
        BaseDialog self = (BaseDialog) owner;

        // The result is built and applied to the dialog before the callback sees it, together with
        // the dialog's canceled flag; a null callback is skipped.
        Object result = self.createResult();
        self.applyResult(result);

        app.autofill3.ResultCallback callback = (app.autofill3.ResultCallback) payload;
        if (callback != null) {
            callback.onResult(result, self.isCanceled);
        }
    }
}
