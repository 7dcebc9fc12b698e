/*
 * Holds the single Base32 alphabet table and its reverse lookup, both built once in the static
 * initializer. TotpHelper.decodeSecret reads its fields to decode five bits per character.
 */
package app.totp;

import java.util.HashMap;

public final class Base32 {
    public char[] alphabet;
    public HashMap<Character, Integer> charToValue;
    /**
     * Derived from the alphabet length, which must be a power of two. numberOfTrailingZeros(32)
     * gives 5 bits per character, and mask = 31 keeps those five low bits.
     */
    public int bitsPerChar;
    public int mask;
    public static final Base32 INSTANCE = new Base32();

    static {
        char[] alphabet = new char[32];
        alphabet[0] = 'A';
        alphabet[1] = 'B';
        alphabet[2] = 'C';
        alphabet[3] = 'D';
        alphabet[4] = 'E';
        alphabet[5] = 'F';
        alphabet[6] = 'G';
        alphabet[7] = 'H';
        alphabet[8] = 'I';
        alphabet[9] = 'J';
        alphabet[10] = 'K';
        alphabet[11] = 'L';
        alphabet[12] = 'M';
        alphabet[13] = 'N';
        alphabet[14] = 'O';
        alphabet[15] = 'P';
        alphabet[16] = 'Q';
        alphabet[17] = 'R';
        alphabet[18] = 'S';
        alphabet[19] = 'T';
        alphabet[20] = 'U';
        alphabet[21] = 'V';
        alphabet[22] = 'W';
        alphabet[23] = 'X';
        alphabet[24] = 'Y';
        alphabet[25] = 'Z';
        alphabet[26] = '2';
        alphabet[27] = '3';
        alphabet[28] = '4';
        alphabet[29] = '5';
        alphabet[30] = '6';
        alphabet[31] = '7';
        INSTANCE.alphabet = alphabet;
        int i = INSTANCE.alphabet.length;
        INSTANCE.mask = i - 1;
        INSTANCE.bitsPerChar = Integer.numberOfTrailingZeros(i);
        INSTANCE.charToValue = new HashMap<>();
        // Builds the reverse lookup, for example 'A'→0, '2'→26 and '7'→31. Only uppercase letters
        // are present, so input must be uppercased before lookup.
        for (int i2 = 0; i2 < INSTANCE.alphabet.length; i2++) {
            INSTANCE.charToValue.put(Character.valueOf(INSTANCE.alphabet[i2]), Integer.valueOf(i2));
        }
    }

    /**
     * Always throws, so no copy of the table object can be made through clone.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }
}
