// SKELETON
package keybag;

public interface KeyBagService {
}
