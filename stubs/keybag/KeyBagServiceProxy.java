// SKELETON
package keybag;

public class KeyBagServiceProxy {
}
