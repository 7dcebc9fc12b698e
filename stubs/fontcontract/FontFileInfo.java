// Stand-in for AndroidX FontsContractCompat.FontInfo (invented name fontcontract.FontFileInfo).
package fontcontract;

import android.net.Uri;

/** One font file a font provider offers, with the provider's result code (0 is OK). */
public class FontFileInfo {
    public final Uri uri;
    public final int ttcIndex;
    public final int weight;
    public final boolean italic;
    public final int resultCode;

    public FontFileInfo(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
        this.uri = uri;
        this.ttcIndex = ttcIndex;
        this.weight = weight;
        this.italic = italic;
        this.resultCode = resultCode;
    }
}
