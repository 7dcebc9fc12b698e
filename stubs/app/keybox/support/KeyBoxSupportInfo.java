// SKELETON
package app.keybox.support;

public class KeyBoxSupportInfo {
}
