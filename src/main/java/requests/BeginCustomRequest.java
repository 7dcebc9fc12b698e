package requests;

import android.os.Bundle;

import autofill2.TaggedValue;

/**
 * A begin-create request of a type the app does not serve, or one whose data could not be read.
 */
public class BeginCustomRequest extends BeginRequest {
    public BeginCustomRequest(String type, Bundle candidateQueryData, TaggedValue callingAppInfo) {
        super(type, candidateQueryData, callingAppInfo);
    }
}
