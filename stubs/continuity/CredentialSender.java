// SKELETON
package continuity;

public class CredentialSender {
}
