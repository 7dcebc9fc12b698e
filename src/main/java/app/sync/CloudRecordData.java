/*
 * Plain mutable holder for one cloud record's account, user, token, enabled flag, items and
 * version.
 */
package app.sync;

import java.util.ArrayList;

public final class CloudRecordData {
  public String accountName;
  public String userName;
  public String token;
  public boolean enabled;
  public ArrayList items;
  public String version;
}
