// Stand-in for ConstraintLayout's BasicMeasure.Measurer (obfuscated as y.f_2).
package y;

/** Measures one widget into the record. */
public interface f_2 {
    void b(v.d widget, w.b_2 measure);
}
