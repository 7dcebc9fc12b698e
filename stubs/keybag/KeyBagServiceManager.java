// SKELETON
package keybag;

public class KeyBagServiceManager {
}
