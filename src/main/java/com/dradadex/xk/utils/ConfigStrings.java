/*
 * Holds six strings that are decoded from hex when the class is initialized. Each goes through
 * this class's own decode, which turns every pair of hex digits into a byte and then undoes a
 * chained XOR.
 */
package com.dradadex.xk.utils;

public abstract class ConfigStrings {
    /**
     * Filled once during class initialization. An entry whose decode fails becomes an empty
     * string, because decode catches the error, and initialization still goes on.
     */
    public static final String[] keys = {
        decode("034d43021d59404b50411f1752042e6c4449537b6b4d401e"),
        decode("034d43021d59404b50411f1752042e6c4449537b6b4d401d"),
        decode("034d43021d59404b50411f1752042e6c4449537b6b4d401c"),
        decode("034d43021d59404b50411f1752042e6c4449537b6b4d401b"),
        decode("034d43021d59404b50411f1752042e6c4449537b6b4d401a"),
        decode("034d43021d59404b50411f1752042e6c4449537b6b4d4019")
    };

    // Hex string to bytes, then a chained XOR over the bytes.
    public static String decode(String s) {
        try {
            int len = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                // Each digit pair becomes one byte: for "6a", high is 6<<4 = 0x60 and low is 0x0a,
                // giving 0x6a.
                int high = "0123456789abcdef".indexOf(chars[i * 2]) << 4;
                int low = "0123456789abcdef".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) (high | low);
            }
            byte key = 0x41;
            // The first byte is only XORed with 0x60. An empty input fails here with an index
            // error, and the catch turns that into an empty result.
            bytes[0] = (byte) (bytes[0] ^ 0x60);
            for (int i = 1; i < len; i++) {
                // bytes[i-1] has already been decoded, so each step uses the previous plain byte.
                // For example, input bytes 0x6a 0x20 give 0x0a, then 0x20 ^ 0x0a ^ 0x41 = 0x6b.
                bytes[i] = (byte) (bytes[i] ^ bytes[i-1] ^ key);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
