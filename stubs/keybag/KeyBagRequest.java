// SKELETON
package keybag;

public class KeyBagRequest {
}
