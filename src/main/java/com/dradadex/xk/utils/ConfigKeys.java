/*
 * decode turns pairs of hex digits into bytes, XORs the first with 0x41 and chains each later byte
 * with the previous decoded byte and 0x55. It then builds a String and discards it. The static
 * initializer runs it on two literals when the class loads.
 */
package com.dradadex.xk.utils;

public abstract class ConfigKeys {
    public static final int flag = 0 ;

    public static void decode(String key) {
        try {
            byte k = (byte) 0x55;
            int len = key.length() / 2;
            char[] charArray = key.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                int p = i * 2;
                int chql = ("0123456789abcdef".indexOf(charArray[p]) << 4) | ("0123456789abcdef".indexOf(charArray[p + 1]));
                data[i] = (byte) chql;
            }
            data[0] = (byte) (data[0] ^ 0x41);
            for (int i = 1; i<data.length; ++i){
                data[i] = (byte) (data[i] ^ data[i-1] ^ k);
            }

            new String(data, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static {
        decode("00645570744850");
        decode("00464e5d4b594e5c46424f5a57424f415b49");
    }

}
