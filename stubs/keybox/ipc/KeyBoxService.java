// SKELETON
package keybox.ipc;

public interface KeyBoxService {
}
