// Stand-in for the maker's attestation SDK payload (the claims of an attestation token).
package attestation;

import token.TokenClaims;

/**
 * The claims of an attestation token, with the key sets of the session.
 */
public class MipccPayload extends TokenClaims {
}
