package passkey;

import android.os.IInterface;

/**
 * The FIDO service's result callback for passkey import and delete ("org.fidoalliance.aidl
 * .PasskeyCallback"): transaction 1 carries the result code.
 */
public interface PasskeyCallback extends IInterface {
    void onResult(int resultCode);
}
