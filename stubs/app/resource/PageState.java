// Stand-in for a UI library page classification (invented name PageState; members as the app's code calls them).
package app.resource;

/** The page type of a responsive page; 1 is a plain phone page. */
public class PageState {
    public int type = 1;
}
