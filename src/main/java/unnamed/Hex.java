/*
 * Converts between byte arrays and lowercase hexadecimal text, two characters per byte, and throws
 * SdkException for malformed input.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Hex {

    static {
        Charset defaultCharset = StandardCharsets.UTF_8;
    }

    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};



    /**
     * Character.digit accepts 0-9, a-f and A-F; index only feeds the error message.
     */
    public static int toDigit(char ch, int index) throws SdkException {

        int digit = Character.digit(ch, 16);

        if (digit == -1) {

            throw new SdkException("Illegal hexadecimal character " + ch

                    + " at index " + index);

        }

        return digit;

    }



    public static byte[] decodeHex(char[] data) throws SdkException {

        int len = data.length;

        // Odd lengths are rejected before decoding, so each loop step can read a full pair; an
        // empty array decodes to an empty result.
        if ((len & 0x01) != 0) {

            throw new SdkException("Odd number of characters.");

        }

        byte[] out = new byte[len >> 1];

        int i = 0, j = 0;

        while (j < len) {

            // The first digit fills the high four bits; for "1f", 1 << 4 | 15 gives 31.
            int f = toDigit(data[j], j) << 4;

            j++;

            f = f | toDigit(data[j], j);

            j++;

            out[i] = (byte) (f & 0xFF);

            i++;

        }

        return out;

    }



    public static String encodeHex(byte[] data) {

        int l = data.length;

        char[] out = new char[l << 1];

        int i = 0;

        for (int j = 0; i < l; i++) {

            // The mask and unsigned shift keep negative bytes in range: byte -1 gives index 15 for
            // both characters, so "ff".
            out[j++] = HEX_DIGITS[(0xF0 & data[i]) >>> 4];

            out[j++] = HEX_DIGITS[0x0F & data[i]];

        }

        return new String(out);

    }
}
