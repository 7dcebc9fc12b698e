// Stand-in for ZXing Data Matrix Version.ECB, renamed by the clean-up.
package app.ecc;

/** count blocks of dataSize data codewords each; kind is kept as given. */
public final class EcBlock {
    public final int count;
    public final int dataSize;
    public final int kind;

    public EcBlock(int count, int dataSize, int kind) {
        this.count = count;
        this.dataSize = dataSize;
        this.kind = kind;
    }
}
