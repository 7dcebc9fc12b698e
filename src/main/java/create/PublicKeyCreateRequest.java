package create;

import android.os.Bundle;

import app.drasatia.DeviceIdManager;

import errors.RequestParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The passkey create request read from a framework create request's data.
 */
public class PublicKeyCreateRequest extends requests.FidoCreateRequest {
    public static final Companion Companion = new Companion();

    public PublicKeyCreateRequest(String requestJson, byte[] clientDataHash, boolean preferImmediatelyAvailable,
            boolean isAutoSelectAllowed, DeviceIdManager displayInfo, Bundle credentialData, Bundle candidateQueryData) {
        super(requestJson, clientDataHash, preferImmediatelyAvailable, isAutoSelectAllowed, displayInfo,
                credentialData, candidateQueryData);
    }

    /** Reads requests from bundles. */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds the request from the create data: the request JSON (required, a JSON object whose
         * user.name becomes the display info), the client data hash and the two flags.
         */
        public PublicKeyCreateRequest fromBundles(Bundle data, Bundle candidateQueryData) throws RequestParseException {
            String requestJson = data.getString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON");
            if (requestJson == null || requestJson.isEmpty()) {
                throw new RequestParseException();
            }
            String userName;
            try {
                userName = new JSONObject(requestJson).getJSONObject("user").getString("name");
            } catch (JSONException e) {
                throw new RequestParseException();
            }
            byte[] clientDataHash = data.getByteArray("androidx.credentials.BUNDLE_KEY_CLIENT_DATA_HASH");
            boolean preferImmediately = data.getBoolean("androidx.credentials.BUNDLE_KEY_PREFER_IMMEDIATELY_AVAILABLE_CREDENTIALS", false);
            boolean autoSelect = data.getBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", false);
            return new PublicKeyCreateRequest(requestJson, clientDataHash, preferImmediately, autoSelect,
                    new DeviceIdManager(userName), data, candidateQueryData);
        }
    }
}
