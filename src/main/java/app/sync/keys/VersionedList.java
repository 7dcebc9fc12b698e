/*
 * List wrapper with an integer version, where equality, hashing and text output depend only on the
 * list contents.
 */
package app.sync.keys;

import java.util.ArrayList;

public final class VersionedList {
   public final ArrayList items;
   public final int version;

   public VersionedList(ArrayList items, int version) {
      // Copies the given list, so later changes to the caller's list do not show up here. A null
      // argument throws.
      this.items = new ArrayList(items);
      this.version = version;
   }

   // The version is not part of equality
   public final boolean equals(Object o) {
      if (!(o instanceof VersionedList)) {
         return false;
      } else {
         VersionedList other = (VersionedList)o;
         if (this.items.equals(other.items)) {
            return true;
         } else {
            return false;
         }
      }
   }

   public final int hashCode() {
      // XOR with a constant keeps the hash tied to the items alone, matching equals, which also
      // ignores version.
      return this.items.hashCode() ^ Boolean.FALSE.hashCode();
   }

   public final String toString() {
      return (new StringBuilder("{ ")).append(this.items).append(" }").toString();
   }
}
