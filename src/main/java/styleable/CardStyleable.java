package styleable;

/**
 * The attributes the card drawables and the background outline read, each array in the index
 * order its reader uses (ascending ids, as obtainStyledAttributes requires). No style or drawable
 * of this app sets them, so the ids sit above every attribute the app defines and the readers'
 * defaults apply.
 */
public final class CardStyleable {
    /** 0 the outline's radius, 1 its alpha. */
    public static final int[] BackgroundOutline = {0x7f040a00, 0x7f040a01};

    /**
     * 0 colour, 1 corner radius, 2 bottom, 3 left, 4 right and 5 top padding, 6 which corners are
     * round, 7 whether the view is clipped to the outline.
     */
    public static final int[] CardDrawable = {0x7f040a10, 0x7f040a11, 0x7f040a12, 0x7f040a13, 0x7f040a14,
            0x7f040a15, 0x7f040a16, 0x7f040a17};

    /**
     * Alphas of the states: 0 activated, 1 checked, 2 focused, 4 hovered and activated, 5 hovered,
     * 6 hovered and checked, 7 normal, 8 pressed; 3 the intrinsic height, 9 the tint colour, 10
     * the corner radius, 11 the intrinsic width.
     */
    public static final int[] CardStateDrawable = {0x7f040a20, 0x7f040a21, 0x7f040a22, 0x7f040a23,
            0x7f040a24, 0x7f040a25, 0x7f040a26, 0x7f040a27, 0x7f040a28, 0x7f040a29, 0x7f040a2a, 0x7f040a2b};

    private CardStyleable() {
    }
}
