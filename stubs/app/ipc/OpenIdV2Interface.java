// SKELETON
package app.ipc;

public interface OpenIdV2Interface {
}
