/*
 * Tracks a position in a nested structure: b holds the kind, and c holds a counter that starts at
 * -1 and that advance increments. For kind 2, declareName takes a name only once per entry and
 * sets inField. For kind 2, advance counts only after such a name and then clears inField. Every
 * other kind counts on each advance.
 */
package cache.tree;

import A1.g_2;

import text.Strings;

public final class ScopeNode extends g_2 {
   public String name;
   public Object value;
   public final ScopeNode parent;
   public final T2.c_2 scope;
   public ScopeNode child;
   public boolean inField;

   public ScopeNode(int type, ScopeNode parent, T2.c_2 scope) {
      this.b = type;
      this.parent = parent;
      this.scope = scope;
      this.c = -1;
   }

   @Override
   public final String a() {
      return this.name;
   }

   @Override
   public final Object b() {
      return this.value;
   }

   @Override
   public final g_2 d() {
      return this.parent;
   }

   @Override
   public final void h(Object value) {
      this.value = value;
   }

   public final void declareName(String name) {
      try {
         // Later calls are ignored until advance clears inField, and kinds other than 2 never
         // store a name.
         if (this.b == 2 && !this.inField) {
            this.inField = true;
            this.name = name;
            T2.c_2 currentScope = this.scope;
            if (currentScope != null && currentScope.x(name)) {
               String message = Strings.concat("Duplicate field '", name, "'");
               Object source = currentScope.b;
               // The scope's b object is passed as the source only when it is a t0.f_2; otherwise
               // null is passed.
               throw new t0.d(message, source instanceof t0.f_2 ? source : null);
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void advance() {
      int type = this.b;
      if (type == 2) {
         if (!this.inField) {
            return;
         }

         this.inField = false;
         // Example for kind 2: declareName("x") and then advance moves c from -1 to 0, while a
         // second advance without a new name leaves c at 0.
         ++this.c;
      } else if (type == 1) {
         ++this.c;
      } else {
         ++this.c;
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
