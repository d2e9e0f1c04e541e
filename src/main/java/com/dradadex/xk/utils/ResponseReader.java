package com.dradadex.xk.utils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import kotlin.io.CloseableKt;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okio.BufferedSource;
import tasks.BaseTask;

/**
 * Base for response handlers. The type chosen at construction fixes how readResponse turns a
 * response into an object.
 */
public abstract class ResponseReader extends BaseTask {
    public final int type;

    public ResponseReader(int type) {
        super();
        this.type = type;
    }

    @Override
    public final Object readResponse(Response decoder) throws IOException {
        switch (this.type) {
            // Type 0 returns a two-element array of values read through Response.header, in
            // this order.
            case 0: {
                return new String[] {
                    decoder.header(decode("1f424f545f4554171743475b")),
                    decoder.header(decode("1f424f545f4554170f4745475d52"))
                };
            }
            // Every other type reads the whole body as one String.
            default: {
                ResponseBody response = decoder.body();
                BufferedSource body = response.source();
                String result;
                try {
                    MediaType type = response.contentType();
                    // Falls back to UTF-8 when there is no content type or
                    // it names no charset.
                    Charset charset = type != null ? type.charset(StandardCharsets.UTF_8) : null;
                    if (charset == null) charset = StandardCharsets.UTF_8;
                    result = body.readString(Util.readBomAsCharset(body, charset));
                } catch (Throwable e) {
                    // Rethrows the original failure after closing the body, with any close error
                    // passed to closeFinally along with it.
                    try {
                        throw e;
                    }
                    finally {
                        CloseableKt.closeFinally(body, e);
                    }
                }
                // Reached only on success, so the body is closed exactly once on either path.
                body.close();
                return result;
            }
        }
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
            byte key = 0x4E;
            bytes[0] = (byte) (bytes[0] ^ 0x7C);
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
