// Stand-in for AppCompat CascadingMenuPopup.CascadingMenuInfo (obfuscated as l.d).
package l;

/** One level of a cascading menu: its popup window, its menu and its position. */
public class d {
    public final m.G_2 a;
    public final Object menu;
    public final int position;

    public d(m.G_2 window, Object menu, int position) {
        this.a = window;
        this.menu = menu;
        this.position = position;
    }
}
