/*
 * Keeps a reference to SimulateLiuHaiPingActivity and provides a static string decoder with its
 * own keys.
 */
package com.dradadex.app.activity.tools;

public final class SimulateHelper {

    public final SimulateLiuHaiPingActivity activity;

    public SimulateHelper(SimulateLiuHaiPingActivity activity) {
        this.activity = activity;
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
            byte key = (byte) 0x78;
            byte xorKey = (byte) 1;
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
