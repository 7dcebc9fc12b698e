// SKELETON
package keybagservice;

public interface KeyBagService {
}
