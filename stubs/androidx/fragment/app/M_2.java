// Stand-in for AndroidX ActivityResultContracts.StartActivityForResult (obfuscated name as the app makes it).
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * The result contract the fragment library keeps: kind 2 starts the given intent and returns an
 * {@link ActivityResult} with the result code and data.
 */
public final class M_2 extends ActivityResultContract {
    /** The kind of contract. */
    public final int a;

    public M_2(int kind) {
        this.a = kind;
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return (Intent) input;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }
}
