// Stand-in for a merged lambda class of the list package: scroll listeners the app puts on its lists.
package androidx.recyclerview.widget;

/**
 * A scroll listener the app adds to a list; the kind says whose (1 the password list, 3 a drawer
 * dialog's list). Neither needs to act on scrolling here: the password list's header and index
 * and the drawer's drag follow their own views and touch listener.
 */
public final class k_2 extends RecyclerView.OnScrollListener {
    public final int a;
    public final Object b;

    public k_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }
}
