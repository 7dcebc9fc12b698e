// Stand-in for the maker's UI library: smooth rounded shape.
package miuix.smooth;

/**
 * Width a and height b of a shape with smoothness c and ratio d, and its four corners e (top
 * left), f (top right), g (bottom right), h (bottom left).
 */
public class d {
    public float a;
    public float b;
    public double c;
    public float d;
    public c_2 e;
    public c_2 f;
    public c_2 g;
    public c_2 h;
}
