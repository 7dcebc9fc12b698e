package cloud;

/**
 * The cloud request environment of this platform version (stored hosts and account name); all
 * behaviour is BrivaTorHelper's.
 */
public class CloudHelper extends widget2.BrivaTorHelper {

    public CloudHelper(int type) {
        super(type);
    }
}
