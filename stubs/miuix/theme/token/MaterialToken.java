// Stand-in for the maker's UI library: theme token (colors and shapes of a material).
package miuix.theme.token;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A material's tokens: id a, names b and c; C tells whether the 21 color values D..a0 are set;
 * d whether the shape tokens e, f (and g) are set; h whether the gradient j (colors) with
 * offsets k (and l) is set.
 */
public class MaterialToken implements Parcelable {
    public static final Parcelable.Creator<MaterialToken> CREATOR = new app.security.ParcelCreator(4);

    public int a;
    public String b;
    public String c;
    public int C;
    public float D, E, F, G, H, I, K, L, M, N, O, P, S, T, U, V, W, X, Y, Z, a0;
    public int d;
    public Object e;
    public Object f;
    public Object g;
    public int h;
    public int[] j;
    public Object k;
    public Object l;

    public MaterialToken(int id) {
        this.a = id;
    }

    public MaterialToken(Parcel in) {
        a = in.readInt();
        b = in.readString();
        c = in.readString();
        C = in.readInt();
        float[] v = new float[21];
        in.readFloatArray(v);
        setColors(v);
        d = in.readInt();
        h = in.readInt();
        j = in.createIntArray();
    }

    private float[] colors() {
        return new float[]{D, E, F, G, H, I, K, L, M, N, O, P, S, T, U, V, W, X, Y, Z, a0};
    }

    private void setColors(float[] v) {
        D = v[0]; E = v[1]; F = v[2]; G = v[3]; H = v[4]; I = v[5]; K = v[6]; L = v[7];
        M = v[8]; N = v[9]; O = v[10]; P = v[11]; S = v[12]; T = v[13]; U = v[14]; V = v[15];
        W = v[16]; X = v[17]; Y = v[18]; Z = v[19]; a0 = v[20];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes id, names, colors, flags and gradient colors (the shape objects are not kept). */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a);
        dest.writeString(b);
        dest.writeString(c);
        dest.writeInt(C);
        dest.writeFloatArray(colors());
        dest.writeInt(d);
        dest.writeInt(h);
        dest.writeIntArray(j);
    }
}
