// SKELETON
package keybagservice;

public class KeyBagServiceProxy {
}
