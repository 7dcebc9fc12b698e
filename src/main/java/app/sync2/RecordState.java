/*
 * The three states a synced item can be in, stored as SyncItem.status.
 */
package app.sync2;

public enum RecordState {
      NORMAL
      , DELETED
      , PURGED
    ;

}
