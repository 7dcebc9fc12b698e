// Stand-in for ZXing Data Matrix Version.ECBlocks, renamed by the clean-up.
package app.blocks;

import app.ecc.EcBlock;

/** The error correction layout of a symbol: ecSize codewords for each block in blocks. */
public final class BlockGroup {
    public final int ecSize;
    public final EcBlock[] blocks;

    public BlockGroup(int ecSize, EcBlock block) {
        this.ecSize = ecSize;
        this.blocks = new EcBlock[]{block};
    }

    /**
     * Two block sizes occur only in the 144 x 144 symbol, whose blocks carry 62 error correction
     * codewords each.
     */
    public BlockGroup(EcBlock first, EcBlock second) {
        this.ecSize = 62;
        this.blocks = new EcBlock[]{first, second};
    }
}
