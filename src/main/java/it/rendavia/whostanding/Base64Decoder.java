/*
 * Decodes standard Base64 text into bytes. A static block builds the 64-character alphabet and a
 * 128-entry reverse table once. Every decode overload funnels into the array-range version, which
 * checks the length, strips padding and turns each group of four characters into up to three
 * bytes.
 */
package it.rendavia.whostanding;

public class Base64Decoder {

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static final char[] ALPHABET = new char[64];
    private static final byte[] DECODE_TABLE = new byte[128];

    static {
        int i = 0;
        for (char c = 'A'; c <= 'Z'; c = (char) (c + 1))
            ALPHABET[(i++)] = c;
        for (char c2 = 'a'; c2 <= 'z'; c2 = (char) (c2 + 1))
            ALPHABET[(i++)] = c2;
        for (char c3 = '0'; c3 <= '9'; c3 = (char) (c3 + 1))
            ALPHABET[(i++)] = c3;
        ALPHABET[(i++)] = '+';
        ALPHABET[(i++)] = '/';
        // Every ASCII code starts at -1, so any character outside the alphabet, including '=', is
        // rejected later.
        for (int j = 0; j < DECODE_TABLE.length; j++)
            DECODE_TABLE[j] = -1;
        for (int k = 0; k < ALPHABET.length; k++)
            DECODE_TABLE[ALPHABET[k]] = (byte) k;
    }

    public static byte[] decode(String s) {
        return decode(s.toCharArray());
    }

    public static byte[] decode(char[] in) {
        return decode(in, 0, in.length);
    }

    public static byte[] decode(char[] in, int offset, int length) {
        if (length % 4 != 0) {
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        }
        // Trailing '=' padding is dropped before sizing the output; for example 8 characters
        // ending in '==' leave length 6, so outLength is 6*3/4 = 4.
        while ((length > 0) && (in[(offset + length - 1)] == '='))
            length--;
        int outLength = length * 3 / 4;
        byte[] out = new byte[outLength];
        int end = offset + length;
        int inPos = offset;
        int outPos = 0;
        while (inPos < end) {
            int c0 = in[(inPos++)];
            int c1 = in[(inPos++)];
            // A short final group is filled with 'A' (value 0), and the outPos < outLength checks
            // below stop the extra bytes being written; in the example the second group writes
            // only one byte.
            char c2 = inPos < end ? in[(inPos++)] : 'A';
            char c3 = inPos < end ? in[(inPos++)] : 'A';
            // Codes above 127 are rejected before the lookup because DECODE_TABLE has only 128
            // entries.
            if ((c0 > 127) || (c1 > 127) || (c2 > 127) || (c3 > 127)) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }
            int b0 = DECODE_TABLE[c0];
            int b1 = DECODE_TABLE[c1];
            int b2 = DECODE_TABLE[c2];
            int b3 = DECODE_TABLE[c3];
            if ((b0 < 0) || (b1 < 0) || (b2 < 0) || (b3 < 0)) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }
            byte o0 = (byte) ((b0 << 2 | b1 >>> 4));
            byte o1 = (byte) ((b1 & 0xF) << 4 | b2 >>> 2);
            byte o2 = (byte) ((b2 & 0x3) << 6 | b3);
            if (outPos < outLength)
                out[(outPos++)] = o0;
            if (outPos < outLength)
                out[(outPos++)] = o1;
            if (outPos < outLength)
                out[(outPos++)] = o2;
        }
        return out;
    }
}
