/*
 * Callback pair that receives the outcome of one attestation request.
 */
package app.drasatia;

public interface AttestationCallback {
    void onSuccess(String serverResponse);

    void onFailure(String errorMessage);
}
