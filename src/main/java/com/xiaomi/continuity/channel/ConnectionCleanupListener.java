/*
 * Reacts to the connection service going away by clearing the connection manager's service and API
 * feature state, then emptying its server channel listener collection. Cleanup and binder death
 * run the same two steps. The first step holds the manager's monitor and the second holds the
 * collection's own monitor, taken one after the other rather than nested.
 */
package com.xiaomi.continuity.channel;

import app.security.BinderDeathRecipient;

import com.xiaomi.continuity.weltara.utils.Log;

/**
 * Clears the connection manager's service state and listeners when the service goes away.
 */
public final class ConnectionCleanupListener
    implements BinderDeathRecipient {
   public final ContinuityConnectionManager connectionManager;

   public ConnectionCleanupListener(ContinuityConnectionManager manager) {
      this.connectionManager = manager;
   }

   @Override
   public final void onServiceCleanup() {
      ContinuityConnectionManager connMgr;
      // Both values are cleared in one locked block, so other code synchronized on the manager
      // never sees one cleared and the other still set.
      synchronized (connectionManager) {
         connMgr = connectionManager;
         ContinuityConnectionManager.clearService(connMgr);
         ContinuityConnectionManager.clearApiFeature(connMgr);
      }

      synchronized (ContinuityConnectionManager.getServerChannelListener(connMgr)) {
         ContinuityConnectionManager.getServerChannelListener(connectionManager).clear();
      }
   }

   @Override
   public final void onBinderDied() {
      // Binder death logs first, then does the same clearing as onServiceCleanup.
      Log.i("ContinuityConnection.Manager", "onBinderDied.");
      ContinuityConnectionManager connMgr = connectionManager;
      synchronized (connMgr) {
         ContinuityConnectionManager.clearService(connMgr);
         ContinuityConnectionManager.clearApiFeature(connMgr);
      }

      synchronized (ContinuityConnectionManager.getServerChannelListener(connMgr)) {
         ContinuityConnectionManager.getServerChannelListener(connectionManager).clear();
      }
   }
}
