package requests;

import android.os.Bundle;

import autofill2.TaggedValue;

/**
 * The password begin-create request the conversion builds.
 */
public class BeginPasswordRequest extends credentialapi.BeginCreatePasswordRequest {
    public BeginPasswordRequest(String type, Bundle candidateQueryData, TaggedValue callingAppInfo) {
        super(type, candidateQueryData, callingAppInfo);
    }
}
