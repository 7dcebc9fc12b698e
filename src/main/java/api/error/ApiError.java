/*
 * Parses an error response object into public fields, deriving a retry category from the numeric
 * code: code 0 gives category 1, some codes get fixed categories, and "retriable" forces category
 * 4 with a five-minute delay. The no-argument constructor leaves every field at its default.
 */
package api.error;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiError {
    public int code;
    public long retryDelayMs;
    public int retryType;
    public boolean success;
    public String reason;
    public String description;
    public JSONObject data;

    public ApiError(JSONObject object) throws JSONException {
        this.reason = object.optString("reason");
        this.description = object.optString("description");
        // getInt throws JSONException when "code" is missing or not numeric, so the whole object
        // fails to build; the other fields are optional.
        this.code = object.getInt("code");
        // Example: code 0 gives 1, code 10011 gives 4, and code 404 gives 5. The switch below can
        // then override the result.
        this.retryType = (this.code != 0) ? ((this.code == 10001 || this.code == 10011) ? 4 : 5) : 1;

        // Codes that fall into a category other than the default one
        switch (code) {
            case 10009:
            case 50002:
            case 53000:
                retryType = 4;
                break;
            case 52000:
                retryType = 3;
                break;
        }

        // Set before the "retriable" check, so a retriable code 0 still reports success even
        // though retryType becomes 4.
        this.success = (retryType == 1);

        if (object.optBoolean("retriable")) {
            this.retryType = 4;
            this.retryDelayMs = 300000L;
        }

        this.data = object.optJSONObject("data");
    }

    public ApiError() {}
}
