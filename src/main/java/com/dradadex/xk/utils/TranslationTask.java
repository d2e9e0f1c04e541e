/*
 * Fetches a translation off the main thread. The caller sets text, fromLang, host and callback,
 * then executes the task. doInBackground builds a URL with UrlStrings.buildUrl, sends a request
 * with decoded method and header values, and parses the body as nested JSON arrays into one joined
 * string. onPostExecute runs on the main thread and passes that string, or "" on any failure, to
 * TranslationActivity through the callback's activity.
 */
package com.dradadex.xk.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.dradadex.app.activity.tools.TranslationActivity;
import com.dradadex.music.notification.MusicPlayerManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;

public final class TranslationTask extends AsyncTask<Void, Void, String> {
    public String text;
    public String fromLang;
    public MusicPlayerManager callback;
    public String host;

    @Override
    public final String doInBackground(Void[] objects) {
        String result = "";
        // Null or empty text skips the network call and its log line, and the task returns "".
        if (this.text != null && !this.text.equals("")) {
            try {
                String url = UrlStrings.buildUrl(this.host, this.fromLang, this.text);
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Connect and read each time out after 5000 ms. A timeout throws, and the outer
                // catch turns it into "".
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setUseCaches(false);
                connection.setRequestMethod(decodeString("0d2a39"));
                String agent = decodeString("070a3d3b2d28256632333638204d042a222f323334337b33410f3239216445042a6b47345b505039294746284641372149192834211a1a2f010a3573322e2c31352d3e204b2b3431294824642d2a266d4f0a2e202c6e214b0332352a2062322b3036363423232e323e273f5b1a2f2f3b336e322e2c31352d");
                connection.setRequestProperty(decodeString("1f0e3e3f77440e2a2332"), agent);
                connection.connect();
                String response = "";
                // On any status other than 200, response stays "". Parsing "" then throws, so the
                // result is "".
                if (connection.getResponseCode() == 200) {
                    InputStream inputStream = connection.getInputStream();
                    // Set to null so that a failed read also reaches the parse below and ends in
                    // the outer catch.
                    response = null;
                    try {
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int len = inputStream.read(buffer);
                            if (len == -1) {
                                break;
                            }
                            outputStream.write(buffer, 0, len);
                        }
                        outputStream.close();
                        inputStream.close();
                        // Decoded with the platform default charset, which is UTF-8 on Android.
                        response = new String(outputStream.toByteArray());
                    } catch (Exception ex) {
                    }
                }
                connection.disconnect();
                // Expects element 0 of the top-level array to be an array of segments, each an
                // array whose first item is translated text. For example, [[["Hello
                // ","x"],["world","y"]]] gives "Hello world".
                JSONArray sentences = new JSONArray(response).getJSONArray(0);
                String translated = "";
                for (int i = 0; i < sentences.length(); i++) {
                    translated += sentences.getJSONArray(i).getString(0);
                }
                result = translated;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Log.d(decodeString("1e3d2e"), decodeString("ad702c7b6f165e74005d502a5b7b0e") + result);
        }
        return result;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final void onPostExecute(String str) {
        MusicPlayerManager callback = this.callback;
        if (callback != null) {
            MusicPlayerManager translationHost = (MusicPlayerManager) callback;
            // The callback's activity field is cast to TranslationActivity. A null callback means
            // the result is dropped.
            TranslationActivity.onTranslated((TranslationActivity) translationHost.activity, str);
        }
        super.onPostExecute(str);
    }

    // Hex-decodes the input, then undoes a chained XOR with a fixed key.
    public static String decodeString(String hexString) {
        try {
            int len = hexString.length() / 2;
            byte[] result = new byte[len];
            char[] chars = hexString.toCharArray();
            String hexChars = "0123456789abcdef";
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                result[i] = (byte) ((hexChars.indexOf(chars[pos]) << 4) |
                        hexChars.indexOf(chars[pos + 1]));
            }
            byte key = 40;
            // For example, input bytes 0x10, 0x20 give 0x10^0x4a=0x5a, then 0x5a^0x20^0x28=0x52.
            // Each later byte chains on the previous output.
            byte previous = (byte) (result[0] ^ 0x4a);
            result[0] = previous;
            for (int i = 1; i < len; i++) {
                previous = (byte) (previous ^ result[i] ^ key);
                result[i] = previous;
            }
            return new String(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
