// Stand-in for the maker's UI library: dialog task delegate.
package miuix.appcompat.app;

/**
 * The delegate a dialog registers with the dialog host while it shows.
 */
public class l_2 implements dialogs.DialogDelegate {
    public l_2() {
    }
}
