// Stand-in for ZXing Data Matrix Version (obfuscated members as the app's code calls them).
package K1;

import com.google.zxing.FormatException;
import com.google.zxing.datamatrix.decoder.Version;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * One Data Matrix symbol size: b x c modules, in data regions of d x e modules. h lists the 30
 * standard sizes in version order, taken from ZXing's version table.
 */
public final class c_2 {
    public static final c_2[] h = standardVersions();

    public final int a;
    public final int b;
    public final int c;
    public final int d;
    public final int e;

    private c_2(Version version) {
        a = version.getVersionNumber();
        b = version.getSymbolSizeRows();
        c = version.getSymbolSizeColumns();
        d = version.getDataRegionSizeRows();
        e = version.getDataRegionSizeColumns();
    }

    private static c_2[] standardVersions() {
        List<Version> found = new ArrayList<>();
        // Every symbol side is even and between 8 and 144 modules.
        for (int rows = 8; rows <= 144; rows += 2) {
            for (int columns = 8; columns <= 144; columns += 2) {
                try {
                    found.add(Version.getVersionForDimensions(rows, columns));
                } catch (FormatException e) {
                    // not a symbol size
                }
            }
        }
        found.sort(Comparator.comparingInt(Version::getVersionNumber));
        c_2[] versions = new c_2[30];
        for (int i = 0; i < versions.length; i++) {
            versions[i] = new c_2(found.get(i));
        }
        return versions;
    }

    @Override
    public String toString() {
        return String.valueOf(a);
    }
}
