// Stand-in for ConstraintLayout's solver ConstraintWidget (invented name app.constraint.widget.LayoutWidget).
package app.constraint.widget;

/** A widget of a constraint layout, as helpers see their referenced views. */
public class LayoutWidget extends v.d {
}
