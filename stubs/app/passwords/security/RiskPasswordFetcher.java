// Stand-in for the maker's password-security (PCC) SDK query of the risk-password list version.
package app.passwords.security;

import android.content.Context;

import com.miui.passwords.security.entity.EncryptedResponse;
import com.miui.passwords.security.entity.GetRiskPasswordResponse;
import com.miui.passwords.security.entity.RiskPasswordsInfo;

import java.security.KeyStoreException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the password-security server (the setting passwords.security.server) whether a newer
 * risk-password list than the given version exists: posts the sealed {requestId, requestTime,
 * version} to {@code <server>/api/security/risk_passwords}, answered {code, desc, data} with data
 * the sealed {version, change, riskPasswordUrl}.
 */
public class RiskPasswordFetcher implements SessionCallback {
    public final int version;
    private final Context context;

    public RiskPasswordFetcher(int version, Context context) {
        this.version = version;
        this.context = context;
    }

    @Override
    public Object execute(PccHelper helper) throws KeyStoreException {
        try {
            String requestId = UUID.randomUUID().toString();
            String request = new JSONObject().put("requestId", requestId).put("requestTime", System.currentTimeMillis())
                    .put("version", version).toString();
            JSONObject answer = new JSONObject(ApiClient.getInstance(context).postJson2(
                    System.getProperty("passwords.security.server", "https://pwned-check.example") + "/api/security/risk_passwords",
                    helper.encrypt(request)));
            EncryptedResponse envelope = new EncryptedResponse(answer.getInt("code"), answer.optString("desc"), answer.optString("data"));
            if (envelope.getCode() != 0) {
                return new GetRiskPasswordResponse(envelope, null);
            }
            JSONObject data = new JSONObject(helper.decrypt(envelope.getData()));
            return new GetRiskPasswordResponse(envelope, new RiskPasswordsInfo(data.getInt("version"), data.getBoolean("change"),
                    data.getString("riskPasswordUrl"), requestId));
        } catch (JSONException e) {
            throw new KeyStoreException("bad risk-password answer", e);
        }
    }
}
