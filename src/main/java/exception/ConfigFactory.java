/*
 * Provides two shared Option constants, built with 0 and 1, and a factory method that assembles a
 * PasswordSaveManager.
 */
package exception;

import config.Option;

import entries.DefaultEntries;
import entries.EntryMap;

import autofill2.PasswordSaveManager;

import text.CachedPasswordDelivery;

import widget2.BrivaTorHelper;

import java.util.LinkedHashMap;

public abstract class ConfigFactory {
   public static final Option firstOption = new Option(0);
   public static final Option secondOption = new Option(1);

   /**
    * Each call returns a new manager built with 5. It gets a new CachedPasswordDelivery, a
    * BrivaTorHelper of type 14, an EntryMap given a new empty LinkedHashMap, and the shared
    * DefaultEntries instance.
    */
   public static PasswordSaveManager createBuilder() {
      PasswordSaveManager manager = new PasswordSaveManager(5);
      manager.delivery = new CachedPasswordDelivery();
      manager.cloudHelper = new BrivaTorHelper(14);
      manager.entryMap = new EntryMap(new LinkedHashMap<>());
      manager.defaults = DefaultEntries.INSTANCE;
      return manager;
   }
}
