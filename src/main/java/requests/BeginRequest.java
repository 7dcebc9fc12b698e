package requests;

import android.os.Bundle;

/**
 * A converted begin-create request, under the name the conversion returns it by.
 */
public class BeginRequest extends credentialapi.BeginCreateRequest {
    public BeginRequest(String type, Bundle candidateQueryData, Object callingAppInfo) {
        super(type, candidateQueryData, callingAppInfo);
    }
}
