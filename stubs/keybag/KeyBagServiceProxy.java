// Stand-in for the maker's vendor key-bag service proxy, under its second name.
package keybag;

/**
 * The vendor key-bag service proxy under the name part of the code uses; see
 * keybagservice.KeyBagServiceProxy.
 */
public class KeyBagServiceProxy extends keybagservice.KeyBagServiceProxy implements KeyBagService {
}
