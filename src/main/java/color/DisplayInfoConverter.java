package color;

/**
 * The display-info converter under another name; see converter.DisplayInfoConverter.
 */
public final class DisplayInfoConverter extends converter.DisplayInfoConverter {

    private DisplayInfoConverter() {
    }
}
