package provider;

import app.cloudrequest.CloudRequestHelper;

import autofill2.TaggedValue;

/**
 * A create request read from a provider intent, under the name the passkey provider reads it by;
 * {@link #request} is the request itself.
 */
public class ParsedCreateRequest extends credentials.ProviderCreateRequest {
    public final CloudRequestHelper request;

    public ParsedCreateRequest(CloudRequestHelper request, TaggedValue callingAppInfo) {
        super(request, callingAppInfo);
        this.request = request;
    }
}
