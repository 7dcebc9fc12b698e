package app.asset;

/**
 * One profile entry read from the app's bundled profile asset.
 */
public class AnchorProvider {

    public AnchorProvider() {
    }
}
