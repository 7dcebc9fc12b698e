package credentials;

import app.cloudrequest.CloudRequestHelper;

import autofill2.TaggedValue;

/**
 * A create request handed to a provider screen: the request read from the intent
 * ({@link #callingRequest}) and the calling app (package name, SigningInfo, origin).
 */
public class ProviderCreateRequest extends X.u_2 {
    public final CloudRequestHelper callingRequest;

    public ProviderCreateRequest(CloudRequestHelper callingRequest, TaggedValue callingAppInfo) {
        super(callingRequest, callingAppInfo);
        this.callingRequest = callingRequest;
    }
}
