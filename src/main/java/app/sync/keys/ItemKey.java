/*
 * Immutable value key made of two key components and an item version. Equality, hashing and the
 * bracketed text form all use the same three fields.
 */
package app.sync.keys;

import java.util.Objects;

import model.ItemVersion;
import model.KeyComponent;

public final class ItemKey {
   public final KeyComponent first;
   public final KeyComponent second;
   public final ItemVersion version;

   public ItemKey(KeyComponent first, KeyComponent second, ItemVersion version) {
      this.first = first;
      this.second = second;
      this.version = version;
   }

   /**
    * A null or non-ItemKey argument fails the instanceof test and yields false. Null fields
    * compare equal only to null, through Objects.equals.
    */
   public final boolean equals(Object o) {
      if (!(o instanceof ItemKey)) {
         return false;
      } else {
         ItemKey other = (ItemKey)o;
         return Objects.equals(this.first, other.first) && Objects.equals(this.second, other.second) && Objects.equals(this.version, other.version);
      }
   }

   public final int hashCode() {
      // XOR of the three hashes, with null counting as 0. Swapping first and second gives the same
      // hash, though equals still tells the two keys apart.
      return Objects.hashCode(this.first) ^ Objects.hashCode(this.second) ^ Objects.hashCode(this.version);
   }

   public final String toString() {
      StringBuilder builder = (new StringBuilder("[ ")).append(this.first).append(" , ").append(this.second).append(" : ");
      ItemVersion itemVersion = this.version;
      // Prints the version's value, or the text "null" when there is no version. The components
      // print through their own toString.
      return builder.append(itemVersion == null ? "null" : itemVersion.value).append(" ]").toString();
   }
}
