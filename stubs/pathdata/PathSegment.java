// Stand-in for AndroidX PathParser.PathDataNode (invented name pathdata.PathSegment).
package pathdata;

import android.graphics.Path;

/** One command of SVG path data (a letter and its numbers), and the conversion to a Path. */
public class PathSegment {
    /** The command letter, e.g. 'M' or 'c'. */
    public char a;
    /** The command's numbers. */
    public float[] b;

    public PathSegment(char type, float[] params) {
        this.a = type;
        this.b = params;
    }

    /**
     * Appends the commands to the path. Elliptic arcs (A, a) are drawn as straight lines to their
     * end points.
     */
    public static void toPath(PathSegment[] nodes, Path path) {
        // current point, last control point, subpath start
        float[] state = new float[6];
        char previous = 'm';
        for (PathSegment node : nodes) {
            addCommand(path, state, previous, node.a, node.b);
            previous = node.a;
        }
    }

    private static int step(char cmd) {
        switch (cmd) {
            case 'z': case 'Z': return 2;
            case 'h': case 'H': case 'v': case 'V': return 1;
            case 'm': case 'M': case 'l': case 'L': case 't': case 'T': return 2;
            case 's': case 'S': case 'q': case 'Q': return 4;
            case 'c': case 'C': return 6;
            case 'a': case 'A': return 7;
            default: return 2;
        }
    }

    private static void addCommand(Path path, float[] s, char previous, char cmd, float[] v) {
        float x = s[0], y = s[1], cx = s[2], cy = s[3], sx = s[4], sy = s[5];
        if (cmd == 'z' || cmd == 'Z') {
            path.close();
            x = sx;
            y = sy;
            cx = sx;
            cy = sy;
            path.moveTo(x, y);
            s[0] = x; s[1] = y; s[2] = cx; s[3] = cy;
            return;
        }
        int n = step(cmd);
        for (int k = 0; k + n <= v.length; k += n) {
            switch (cmd) {
                case 'm':
                    x += v[k]; y += v[k + 1];
                    if (k > 0) { path.rLineTo(v[k], v[k + 1]); } else { path.rMoveTo(v[k], v[k + 1]); sx = x; sy = y; }
                    break;
                case 'M':
                    x = v[k]; y = v[k + 1];
                    if (k > 0) { path.lineTo(x, y); } else { path.moveTo(x, y); sx = x; sy = y; }
                    break;
                case 'l': path.rLineTo(v[k], v[k + 1]); x += v[k]; y += v[k + 1]; break;
                case 'L': path.lineTo(v[k], v[k + 1]); x = v[k]; y = v[k + 1]; break;
                case 'h': path.rLineTo(v[k], 0); x += v[k]; break;
                case 'H': path.lineTo(v[k], y); x = v[k]; break;
                case 'v': path.rLineTo(0, v[k]); y += v[k]; break;
                case 'V': path.lineTo(x, v[k]); y = v[k]; break;
                case 'c':
                    path.rCubicTo(v[k], v[k + 1], v[k + 2], v[k + 3], v[k + 4], v[k + 5]);
                    cx = x + v[k + 2]; cy = y + v[k + 3]; x += v[k + 4]; y += v[k + 5];
                    break;
                case 'C':
                    path.cubicTo(v[k], v[k + 1], v[k + 2], v[k + 3], v[k + 4], v[k + 5]);
                    cx = v[k + 2]; cy = v[k + 3]; x = v[k + 4]; y = v[k + 5];
                    break;
                case 's': case 'S': {
                    boolean smooth = "cCsS".indexOf(previous) >= 0;
                    float rx = smooth ? 2 * x - cx : x;
                    float ry = smooth ? 2 * y - cy : y;
                    float x2 = cmd == 's' ? x + v[k] : v[k];
                    float y2 = cmd == 's' ? y + v[k + 1] : v[k + 1];
                    float ex = cmd == 's' ? x + v[k + 2] : v[k + 2];
                    float ey = cmd == 's' ? y + v[k + 3] : v[k + 3];
                    path.cubicTo(rx, ry, x2, y2, ex, ey);
                    cx = x2; cy = y2; x = ex; y = ey;
                    break;
                }
                case 'q': case 'Q': {
                    float x1 = cmd == 'q' ? x + v[k] : v[k];
                    float y1 = cmd == 'q' ? y + v[k + 1] : v[k + 1];
                    float ex = cmd == 'q' ? x + v[k + 2] : v[k + 2];
                    float ey = cmd == 'q' ? y + v[k + 3] : v[k + 3];
                    path.quadTo(x1, y1, ex, ey);
                    cx = x1; cy = y1; x = ex; y = ey;
                    break;
                }
                case 't': case 'T': {
                    boolean smooth = "qQtT".indexOf(previous) >= 0;
                    float rx = smooth ? 2 * x - cx : x;
                    float ry = smooth ? 2 * y - cy : y;
                    float ex = cmd == 't' ? x + v[k] : v[k];
                    float ey = cmd == 't' ? y + v[k + 1] : v[k + 1];
                    path.quadTo(rx, ry, ex, ey);
                    cx = rx; cy = ry; x = ex; y = ey;
                    break;
                }
                case 'a':
                    x += v[k + 5]; y += v[k + 6]; path.lineTo(x, y); cx = x; cy = y;
                    break;
                case 'A':
                    x = v[k + 5]; y = v[k + 6]; path.lineTo(x, y); cx = x; cy = y;
                    break;
                default:
                    break;
            }
            previous = cmd;
            if ("cCsSqQtT".indexOf(cmd) < 0) {
                cx = x;
                cy = y;
            }
        }
        s[0] = x; s[1] = y; s[2] = cx; s[3] = cy; s[4] = sx; s[5] = sy;
    }
}
