package widget2;

/**
 * A separator row of a popup menu list (view type 1); it shows no item.
 */
public class LogFileFilter extends Pdc4Utils {

    public LogFileFilter() {
    }
}
