package app.credential4;

import android.util.Pair;

import java.util.List;
import java.util.Map;

/**
 * Receiver of the data CredentialDataManager2 loads. Each fetch hands over what its caller asked
 * for; a receiver overrides the methods it needs, the others do nothing. A list that is an
 * instance of preprocess.PasswordPreprocessor marks a load that failed or timed out.
 */
public interface FetchCallback {

    /** Password display infos of the requested level. */
    default void onPasswordsReceived(List list) {
    }

    /** Passkey display infos of the requested level. */
    default void onPasskeysReceived(List list) {
    }

    /** Wi-Fi display infos. */
    default void onWifiReceived(List list) {
    }

    /** The records of the requested level, by accountUUID. */
    default void onMapReceived(Map map) {
    }

    /** Copies of both password record maps: first the main one, second the recently deleted. */
    default void onPasswordPairReceived(Pair pair) {
    }

    /** Copies of both passkey record maps: first the main one, second the recently deleted. */
    default void onPasskeyPairReceived(Pair pair) {
    }
}
