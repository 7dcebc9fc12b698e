// Stand-in for Jackson LinkedNode (obfuscated members as the app's code calls them).
package p4;

/** A node of a singly linked list: b is the value, c the next node. */
public final class f_2 {
    public final Object b;
    public Object c;
    public final int a;

    public f_2(Object value, int kind, Object next) {
        this.b = value;
        this.a = kind;
        this.c = next;
    }
}
