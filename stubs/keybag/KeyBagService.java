// Stand-in for the maker's vendor key-bag service interface, under its second name.
package keybag;

/**
 * The vendor key-bag service under the name part of the code uses; see
 * keybagservice.KeyBagService.
 */
public interface KeyBagService extends keybagservice.KeyBagService {
}
