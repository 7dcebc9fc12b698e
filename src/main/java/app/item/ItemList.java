/*
 * Plain holder of an enabled flag and an untyped item list.
 */
package app.item;

import java.util.ArrayList;

public final class ItemList {
    public boolean enabled;
    public ArrayList items;
}
