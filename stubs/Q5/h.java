// Stand-in for the maker's UI library: relative padding.
package Q5;

/**
 * Start (a), top (b), end (c) and bottom (d) padding.
 */
public class h {
    public int a;
    public int b;
    public int c;
    public int d;

    public h() {
    }

    public h(int start, int top, int end, int bottom) {
        this.a = start;
        this.b = top;
        this.c = end;
        this.d = bottom;
    }
}
