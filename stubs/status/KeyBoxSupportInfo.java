// SKELETON
package status;

public class KeyBoxSupportInfo {
}
