package requests;

import android.os.Bundle;

import autofill2.TaggedValue;

/**
 * The passkey begin-create request the conversion builds.
 */
public class BeginPublicKeyRequest extends credentialapi.BeginCreatePublicKeyRequest {
    public BeginPublicKeyRequest(String type, Bundle candidateQueryData, TaggedValue callingAppInfo) {
        super(type, candidateQueryData, callingAppInfo);
    }
}
