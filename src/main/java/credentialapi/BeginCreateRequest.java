package credentialapi;

import android.os.Bundle;

/**
 * A begin-create request converted from the framework's: the credential type, its data and the
 * calling app (a TaggedValue of package name, SigningInfo and origin, or null).
 */
public class BeginCreateRequest extends X.f_2 {
    public BeginCreateRequest(String type, Bundle candidateQueryData, Object callingAppInfo) {
        super(type, candidateQueryData, callingAppInfo);
    }
}
