/*
 * Immutable pair of an app key string and the numeric id it is cached under.
 */
package app.logging;

public final class CachedAppKey {
  public final String appKey;
  public final long keyId;
  
  public CachedAppKey(String appKey, long keyId) {
    this.keyId = keyId;
    this.appKey = appKey;
  }
}
