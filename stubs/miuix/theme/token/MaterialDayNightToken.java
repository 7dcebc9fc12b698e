// Stand-in for the maker's UI library: theme token with a day and a night material.
package miuix.theme.token;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A day token and a night token.
 */
public class MaterialDayNightToken implements Parcelable {
    public static final Parcelable.Creator<MaterialDayNightToken> CREATOR = new app.security.ParcelCreator(3);

    public MaterialToken day;
    public MaterialToken night;

    public MaterialDayNightToken(MaterialToken day, MaterialToken night) {
        this.day = day;
        this.night = night;
    }

    public MaterialDayNightToken(Parcel in) {
        day = in.readInt() != 0 ? new MaterialToken(in) : null;
        night = in.readInt() != 0 ? new MaterialToken(in) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        write(dest, day, flags);
        write(dest, night, flags);
    }

    private static void write(Parcel dest, MaterialToken token, int flags) {
        dest.writeInt(token == null ? 0 : 1);
        if (token != null) {
            token.writeToParcel(dest, flags);
        }
    }
}
