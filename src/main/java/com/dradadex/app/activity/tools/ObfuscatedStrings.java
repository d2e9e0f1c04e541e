/*
 * Holds a static string decoder and a KEY constant that is always 0. Loading the class runs the
 * decoder once on a fixed input and discards the result.
 */
package com.dradadex.app.activity.tools;

public abstract class ObfuscatedStrings {

    public static final int KEY;

    static {
        KEY = 0;
        unscrambleHex("50143a253a2f2e38031531242d2f");
    }

    // Decodes a hex string whose bytes are XOR-chained with a fixed key.
    public static String unscrambleHex(String hex) {
        try {
            int byteLen = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            byte[] bytes = new byte[byteLen];
            for (int i = 0; i < byteLen; i++) {
                int high = "0123456789abcdef".indexOf(hexChars[2 * i]) << 4;
                int low = "0123456789abcdef".indexOf(hexChars[2 * i + 1]);
                bytes[i] = (byte) (high | low);
            }
            byte key = (byte) 56;
            byte xorKey = (byte) 19;
            bytes[0] = (byte) (bytes[0] ^ xorKey);
            for (int i = 1; i < byteLen; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ key);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
