/*
 * Builds a tree of parse positions in which each node keeps at most one child, and that child is
 * reused instead of reallocated. openChild and openScope create the child on the first call,
 * giving it a new T2.c_2 built from this node's scope's b field. On later calls they reset the
 * existing child's type, position, name, value and scope fields in place. setName stores a name
 * and throws h with a "Duplicate field" message when the scope's x check returns true.
 */
package cache.tree;

import A1.g_2;

import t0.h;

import text.Strings;

public final class ParseNode extends g_2 {
   public ParseNode child;
   public final ParseNode parent;
   public String name;
   public Object value;
   public int line;
   public int column;
   public final T2.c_2 scope;

   /**
    * The type code goes into the inherited field b, and the inherited counter c starts at -1.
    */
   public ParseNode(ParseNode parent, T2.c_2 scope, int type, int line, int column) {
      this.parent = parent;
      this.scope = scope;
      this.b = type;
      this.line = line;
      this.column = column;
      this.c = -1;
   }

   @Override
   public final String a() {
      return name;
   }

   @Override
   public final Object b() {
      return value;
   }

   @Override
   public final g_2 d() {
      return parent;
   }

   @Override
   public final void h(Object value) {
      this.value = value;
   }

   /**
    * Opens a type-1 child. The reset does not clear the reused child's own child, so that deeper
    * node stays linked until it is reopened.
    */
   public final ParseNode openChild(int line, int column) {
      ParseNode node;
      if (this.child == null) {
         T2.c_2 currentScope = this.scope;
         T2.c_2 childScope;
         if (currentScope != null) {
            childScope = new T2.c_2((u0.a) currentScope.b);
         } else {
            childScope = null;
         }

         // The child's scope is null whenever this node's scope is null, so a scope-less tree
         // stays scope-less all the way down.
         node = new ParseNode(this, childScope, 1, line, column);
         this.child = node;
      } else {
         node = this.child;
         node.b = 1;
         node.c = -1;
         node.line = line;
         node.column = column;
         node.name = null;
         node.value = null;
         T2.c_2 nodeScope = node.scope;
         if (nodeScope != null) {
            // The reused scope keeps its identity, but its three fields are emptied so that the
            // old child's state does not leak into the new one.
            nodeScope.d_2 = null;
            nodeScope.c = null;
            nodeScope.e = null;
         }
      }

      return node;
   }

   /**
    * Works the same way as openChild, except that the node gets type 2.
    */
   public final ParseNode openScope(int line, int column) {
      ParseNode node;
      if (this.child == null) {
         T2.c_2 currentScope = this.scope;
         T2.c_2 childScope;
         if (currentScope != null) {
            childScope = new T2.c_2((u0.a) currentScope.b);
         } else {
            childScope = null;
         }

         node = new ParseNode(this, childScope, 2, line, column);
         this.child = node;
      } else {
         node = this.child;
         node.b = 2;
         node.c = -1;
         node.line = line;
         node.column = column;
         node.name = null;
         node.value = null;
         T2.c_2 nodeScope = node.scope;
         if (nodeScope != null) {
            nodeScope.d_2 = null;
            nodeScope.c = null;
            nodeScope.e = null;
         }
      }

      return node;
   }

   public final void setName(String name) {
      try {
         // The name is stored before the check, so even on a duplicate this node keeps the new
         // name.
         this.name = name;
         T2.c_2 currentScope = this.scope;
         if (currentScope != null && currentScope.x(name)) {
            throw new h((u0.a) currentScope.b, Strings.concat("Duplicate field '", name, "'"));
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
