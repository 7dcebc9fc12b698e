// SKELETON
package attestation;

public class MipccPayload {
}
