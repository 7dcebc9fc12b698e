/*
 * Thirteen arrow placements: four plain edges, two corner variants for each edge, and
 * ARROW_MODE_NONE.
 */
package app.actionsheet;

public enum ArrowMode {
    ARROW_TOP_MODE,
    ARROW_TOP_LEFT_MODE,
    ARROW_TOP_RIGHT_MODE,
    ARROW_LEFT_TOP_MODE,
    ARROW_LEFT_BOTTOM_MODE,
    ARROW_BOTTOM_MODE,
    ARROW_BOTTOM_LEFT_MODE,
    ARROW_BOTTOM_RIGHT_MODE,
    ARROW_RIGHT_TOP_MODE,
    ARROW_RIGHT_BOTTOM_MODE,
    ARROW_LEFT_MODE,
    ARROW_RIGHT_MODE,
    ARROW_MODE_NONE
}
