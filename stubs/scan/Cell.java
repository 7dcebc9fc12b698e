// Stand-in for ZXing PDF417 Codeword, renamed by the clean-up.
package scan;

/** One PDF417 codeword: its value and the row it belongs to. */
public final class Cell {
    public final int value;
    public int rowNumber = -1;

    public Cell(int value) {
        this.value = value;
    }
}
