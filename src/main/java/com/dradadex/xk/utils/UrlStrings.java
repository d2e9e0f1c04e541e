/*
 * Builds a URL by joining a decoded base, the path, the keyword and the file name, with decoded
 * separators between them. Only the file name is URL-encoded, using a decoded charset name. If
 * encoding throws, the same URL is returned with the raw file name. Every literal goes through
 * this class's decode, which has its own XOR constants.
 */
package com.dradadex.xk.utils;

import java.net.URLEncoder;

public final class UrlStrings {

    public static String buildUrl(String path, String keyword, String fileBasename) {
        try {
            // path and keyword are inserted as given, so they must already be valid inside a URL.
            return decode("692d3135327824316a37223e2c2e3c24207a783931393a383520282b6c7c3d33736a37223e2c2e3c24200b0f7f6d2b36383a386b6d3e343d3a2b786b223d6f642e60") + path + decode("27632960") + keyword + decode("277321787863667d") + URLEncoder.encode(fileBasename, decode("5430235a24"));
        } catch (Exception e) {
            // Reached when URLEncoder.encode throws, for example UnsupportedEncodingException for
            // an unknown charset name.
            return decode("692d3135327824316a37223e2c2e3c24207a783931393a383520282b6c7c3d33736a37223e2c2e3c24200b0f7f6d2b36383a386b6d3e343d3a2b786b223d6f642e60") + path + decode("27632960") + keyword + decode("277321787863667d") + fileBasename;
        }
    }

    // Decoded once at class load; the results are not kept.
    static {
        decode("4c13242234313c7f2b2a2f2139541d333b362b2a2d2a622a58162b20387d5c1d33725e2d42494920305e5f315f582e385000312d3803033618132c6a2b3735282c34273952322d2830513d7d34333f7456133739357738521a2b2c33397b2b32292f2f2d3a3a372b273e2642033636222a772b3735282c34");
        decode("692d3135327824316a37223e2c2e3c24207a783931393a383520282b6c7c3d3373");
        decode("6025302a");
    }

    // Hex string to bytes, then a chained XOR over the bytes.
    public static String decode(String s) {
        try {
            int len = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int high = "0123456789abcdef".indexOf(chars[i * 2]) << 4;
                int low = "0123456789abcdef".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) (high | low);
            }
            // 0x01 masks the first byte and 0x31 chains the rest, so this decode cannot be swapped
            // for the ones in the other classes.
            byte key = 0x31;
            bytes[0] = (byte) (bytes[0] ^ 0x01);
            for (int i = 1; i < len; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i-1] ^ key);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
