package request;

import app.cloudrequest.CloudRequestHelper;

import autofill2.TaggedValue;

/**
 * The create request and calling app read from a provider intent.
 */
public class CreateRequestEnvelope extends provider.ParsedCreateRequest {
    public CreateRequestEnvelope(CloudRequestHelper request, TaggedValue callingAppInfo) {
        super(request, callingAppInfo);
    }
}
