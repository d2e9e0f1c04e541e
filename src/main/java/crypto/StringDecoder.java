// The app's string helpers: RC4 of bytes and of hex text; its hidden texts stay hidden.
package crypto;


public class StringDecoder {

    /** RC4 with the key's bytes; the same call encrypts and decrypts. */
    public static byte[] rc4Bytes(String key, byte[] data) {
        // getBytes uses the platform's default charset, so a non-ASCII key can give different
        // bytes where the default differs.
        byte[] k = key.getBytes();
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        // Key schedule: the table starts as 0 to 255, and each entry is swapped with the one at
        // the running sum j; the key bytes repeat, so a 5-byte key is read at i % 5.
        for (int i = 0, j = 0; i < 256; i++) {
            // & 0xff turns a signed key byte into 0 to 255 (byte -1 adds 255) and keeps j a valid
            // index.
            j = (j + s[i] + (k[i % k.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        // The table keeps being shuffled while output is made, and each call rebuilds it from the
        // key, so calls share no state.
        for (int n = 0, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            // Each data byte is XORed with the next keystream byte, so the output length always
            // equals the input length.
            out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }

    /** Decrypts hex text with the key into text of the charset (the default one when it is empty). */
    public static String rc4Text(String hex, String key, String charset) throws java.io.UnsupportedEncodingException {
        // Two hex digits make one byte; an odd trailing digit is dropped because the length halves
        // rounding down, so 5 digits give 2 bytes.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            // parseInt throws NumberFormatException on a non-hex pair; values above 127, such as
            // ff, wrap to negative bytes when cast.
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        byte[] plain = rc4Bytes(key, data);
        return charset == null || charset.isEmpty() ? new String(plain) : new String(plain, charset);
    }

    /** The app's hidden texts (hex) are blanked: this reveals nothing. */
    public static String decodeString(String hex) {
        return "";
    }

    /** The same as decodeString, under the name some callers use. */
    public static String decode(String hex) {
        return "";
    }
}
