/*
 * Decodes a MaxiCode symbol from a binary image. It first finds the bounding box of all set
 * pixels, then samples a 30 by 33 grid inside that box. Each sampled module is scattered into 144
 * six-bit codewords through the position table, correctErrors is run over the primary and
 * secondary blocks, and the mode-dependent data is turned into text. The error-correction helper
 * is held in a field and reused by every decode call, and reset has nothing to clear. A blank
 * image raises NotFoundException, and a mode other than 2 to 5 raises FormatException.
 */
package maxicode;

import barcode.AnchorProvider;
import barcode.BarcodeFormat;
import barcode.ChainedRefreshTask;
import barcode.ChecksumException;
import barcode.CachedPasskeyDelivery;
import barcode.FormatException;
import barcode.NotFoundException;
import barcode.PasswordJumpType;
import barcode.Range;

import common.BitMatrix;

import parser.MaxiCodeParser;

import app.async.AnalyticsEventSink;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.EnumMap;

public final class MaxiCodeWriter implements ChainedRefreshTask {

    /**
     * A shared zero-length array is passed as the result points, so no points are reported and
     * nothing is allocated per call.
     */
    public static final Range[] EMPTY_RESULT_POINTS = new Range[0];
    public final AnalyticsEventSink decoder = new AnalyticsEventSink(4);

    @Override
    public final void reset() {
    }

    @Override
    public final PasswordJumpType decode(AnchorProvider image, EnumMap hints) throws ChecksumException, FormatException, NotFoundException {
        BitMatrix bits = image.getMatrix();
        // Left and top start at the matrix size and right and bottom at -1, so if no bit is set
        // the box check below fails and the image is rejected.
        int left = bits.width;
        int top = bits.height;
        int right = -1;
        int bottom = -1;
        // Bounding box of all set bits in the matrix
        for (int y = 0; y < bits.height; y++) {
            for (int x32 = 0; x32 < bits.rowSize; x32++) {
                int theBits = bits.bits[bits.rowSize * y + x32];
                if (theBits != 0) {
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                    int bit;
                    // Bit 0 of a word is the leftmost pixel of its 32-pixel run, and the loop
                    // stops at the lowest set bit. For example, 0b1100 in word 1 gives bit 2, so
                    // the left candidate is 34. The loop ends because theBits is nonzero.
                    if (x32 << 5 < left) {
                        bit = 0;
                        while ((theBits << (31 - bit)) == 0) {
                            bit++;
                        }
                        if ((x32 << 5) + bit < left) left = (x32 << 5) + bit;
                    }
                    if ((x32 << 5) + 31 > right) {
                        // This scans down from bit 31 to the highest set bit, so 0b1100 in word 1
                        // gives bit 3 and right becomes 35.
                        bit = 31;
                        while ((theBits >>> bit) == 0) {
                            bit--;
                        }
                        if ((x32 << 5) + bit > right) right = (x32 << 5) + bit;
                    }
                }
            }
        }
        int[] rectangle = right >= left && bottom >= top ? new int[]{left, top, right - left + 1, bottom - top + 1} : null;
        if (rectangle == null) {
            throw NotFoundException.INSTANCE;
        } else {
            int rectLeft = rectangle[0];
            int rectTop = rectangle[1];
            int width = rectangle[2];
            int height = rectangle[3];
            int[] sampled = new int[33];

            // Sample the 30x33 hexagonal grid; odd rows are shifted by half a module
            for (int y2 = 0; y2 < 33; y2++) {
                // Each row is sampled at the centre of its cell: with a height of 66, row 0 reads
                // y = top + 33 / 33 = top + 1.
                int iy = rectTop + (y2 * height + height / 2) / 33;

                for (int x = 0; x < 30; x++) {
                    // Odd rows are shifted by half a cell: with a width of 60, x = 0 reads left +
                    // 1 on even rows and left + 2 on odd rows.
                    int ix = rectLeft + (x * width + width / 2 + (y2 & 1) * width / 2) / 30;
                    if (bits.get(ix, iy)) {
                        // Because x is below 30, x / 32 is 0, so each grid row fits in one int
                        // with bit x set for a dark module.
                        sampled[x / 32 + y2] |= 1 << (x & 31);
                    }
                }
            }

            AnalyticsEventSink decoder = this.decoder;
            byte[] codewords = new byte[144];

            int mode;
            // Map each sampled module to its bit within the 6-bit codewords
            for (int y = 0; y < 33; y++) {
                int[] positionRow = MaxiCodeParser.POSITIONS[y];

                for (int x = 0; x < 30; x++) {
                    int val = positionRow[x];
                    // Modules whose table entry is negative are skipped and contribute to no
                    // codeword.
                    if (val >= 0) {
                        boolean bitSet = (sampled[x / 32 + y] >>> (x & 31) & 1) != 0;
                        if (bitSet) {
                            byte current = codewords[val / 6];
                            // Position val goes to codeword val / 6, filling its six bits most
                            // significant first: val = 7 sets mask 1 << 4 = 16 in codeword 1.
                            codewords[val / 6] = (byte) (current | (byte) (1 << 5 - val % 6));
                        }
                    }
                }
            }

            // The block at codeword 0, with 10 data and 10 check codewords, is passed to
            // correctErrors first, because the low four bits of codeword 0 hold the mode that
            // decides the layout of the rest.
            decoder.correctErrors(codewords, 0, 10, 10, 0);
            mode = codewords[0] & 15;
            byte[] datawords;
            if (mode != 2 && mode != 3 && mode != 4) {
                if (mode != 5) {
                    throw FormatException.getFormatInstance();
                }

                // Mode 5 splits the codewords from index 20 into 68 data and 56 check, passed
                // twice with last argument 1 and then 2. Modes 2 to 4 use 84 and 40 instead.
                decoder.correctErrors(codewords, 20, 68, 56, 1);
                decoder.correctErrors(codewords, 20, 68, 56, 2);
                datawords = new byte[78];
            } else {
                decoder.correctErrors(codewords, 20, 84, 40, 1);
                decoder.correctErrors(codewords, 20, 84, 40, 2);
                datawords = new byte[94];
            }

            // datawords keeps the ten primary data codewords followed by the secondary data,
            // skipping codewords 10 to 19, giving 10 + 84 = 94 or 10 + 68 = 78 bytes.
            System.arraycopy(codewords, 0, datawords, 0, 10);
            System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);
            StringBuilder result = new StringBuilder(144);
            switch (mode) {
                case 2:
                case 3:
                    String postcode;
                    if (mode == 2) {
                        int postCodeNumeric = MaxiCodeParser.extractInt(datawords, new byte[]{33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15, 16, 17, 18, 7, 8, 9, 10, 11, 12, 1, 2});
                        int postCodeLength = MaxiCodeParser.extractInt(datawords, new byte[]{39, 40, 41, 42, 31, 32});
                        // The length indexes into a ten-digit zero pattern, so any value above 10
                        // is rejected.
                        if (postCodeLength > 10) {
                            throw FormatException.getFormatInstance();
                        }
                        // The number is zero-padded to the decoded length, so 1234 with length 5
                        // becomes 01234.
                        postcode = new DecimalFormat("0000000000".substring(0, postCodeLength)).format((long) postCodeNumeric);
                    } else {
                        // Mode 3 reads six 6-bit indices into the first character set, giving a
                        // six-character postcode.
                        String charset = MaxiCodeParser.CHARSETS[0];
                        postcode = new StringBuilder()
                                .append(charset.charAt(MaxiCodeParser.extractInt(datawords, new byte[]{39, 40, 41, 42, 31, 32})))
                                .append(charset.charAt(MaxiCodeParser.extractInt(datawords, new byte[]{33, 34, 35, 36, 25, 26})))
                                .append(charset.charAt(MaxiCodeParser.extractInt(datawords, new byte[]{27, 28, 29, 30, 19, 20})))
                                .append(charset.charAt(MaxiCodeParser.extractInt(datawords, new byte[]{21, 22, 23, 24, 13, 14})))
                                .append(charset.charAt(MaxiCodeParser.extractInt(datawords, new byte[]{15, 16, 17, 18, 7, 8})))
                                .append(charset.charAt(MaxiCodeParser.extractInt(datawords, new byte[]{9, 10, 11, 12, 1, 2})))
                                .toString();
                    }

                    // Country and service are 10-bit values zero-padded to three digits, so 7
                    // becomes 007.
                    NumberFormat threeDigits = new DecimalFormat("000");
                    String country = threeDigits.format((long) MaxiCodeParser.extractInt(datawords, new byte[]{53, 54, 43, 44, 45, 46, 47, 48, 37, 38}));
                    String service = threeDigits.format((long) MaxiCodeParser.extractInt(datawords, new byte[]{55, 56, 57, 58, 59, 60, 49, 50, 51, 52}));
                    result.append(MaxiCodeParser.extractString(10, 84, datawords));
                    // When the text starts with the seven-character header, the primary fields are
                    // inserted at offset 9; otherwise they are prefixed. Each field is followed by
                    // a group separator.
                    if (result.toString().startsWith("[)>\u001e01\u001d")) {
                        result.insert(9, postcode + '\u001d' + country + '\u001d' + service + '\u001d');
                    } else {
                        result.insert(0, postcode + '\u001d' + country + '\u001d' + service + '\u001d');
                    }
                    break;
                case 4:
                    // Modes 4 and 5 carry no structured primary fields, so text starts at dataword
                    // 1, after the mode, and runs for 93 or 77 codewords, which fills the 94- or
                    // 78-byte array.
                    result.append(MaxiCodeParser.extractString(1, 93, datawords));
                    break;
                case 5:
                    result.append(MaxiCodeParser.extractString(1, 77, datawords));
            }

            String resultString = result.toString();
            // The mode number is reported as the error correction level metadata.
            String ecLevel = String.valueOf(mode);
            PasswordJumpType decoderResult = new PasswordJumpType(resultString, datawords, EMPTY_RESULT_POINTS, BarcodeFormat.MAXICODE);
            if (ecLevel != null) {
                decoderResult.putMetadata(CachedPasskeyDelivery.ERROR_CORRECTION_LEVEL, ecLevel);
            }
            return decoderResult;
        }
    }
}
