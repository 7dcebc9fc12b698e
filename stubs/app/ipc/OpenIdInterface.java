// SKELETON
package app.ipc;

public interface OpenIdInterface {
}
