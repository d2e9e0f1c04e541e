/*
 * Keeps every navigation inside this WebView and, once a page finishes, schedules a CookieRunnable
 * with the page URL and the cookie manager. A static helper decodes hex text through a chained
 * XOR.
 */
package com.dradadex.app;

import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class CookieWebViewClient extends WebViewClient {

  public final AppDetailsActivity activity;
  public final CookieManager cookieManager;

  public CookieWebViewClient(AppDetailsActivity app, CookieManager cookieManager) {
    this.activity = app;
    this.cookieManager = cookieManager;
  }

  @Override
  public void onPageFinished(WebView webView, String str) {
    super.onPageFinished(webView, str);
    // View.postDelayed queues the runnable on the WebView's UI thread, so it runs 800 ms after the
    // page reports it has finished loading.
    webView.postDelayed(new CookieRunnable(this, cookieManager, str, webView, 0), 800);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView webView, String str) {
    // The WebView is told to load the URL here and true is returned, so links open in this WebView
    // rather than being handed to another app.
    webView.loadUrl(str);
    return true;
  }

  // Turns a hex string into bytes and undoes a chained XOR over them.
  public static String decodeHexXorString(String input) {
    try {
      // An odd-length input drops its last character. A character outside lowercase 0-9a-f gives
      // indexOf -1, which fills that byte's high nibble, or the whole byte, with ones.
      int length = input.length() / 2;
      char[] hexChars = input.toCharArray();
      byte[] bytes = new byte[length];
      for (int pair = 0; pair < length; pair++) {
        int offset = pair * 2;
        int high = "0123456789abcdef".indexOf(hexChars[offset]) << 4;
        bytes[pair] = (byte) (high | "0123456789abcdef".indexOf(hexChars[offset + 1]));
      }
      byte keyByte = (byte) 108;
      // Empty input makes bytes[0] throw, which the catch turns into an empty string. Each later
      // byte is XORed with the previous decoded byte and the key. For input 3131, bytes 49,49
      // become 49^49 = 0, then 0^49^108 = 93.
      byte b = (byte) (bytes[0] ^ 49);
      bytes[0] = b;
      int pos = 1;
      while (pos < length) {
        b = (byte) (b ^ bytes[pos] ^ keyByte);
        bytes[pos] = b;
        pos++;
      }
      return new String(bytes, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }
}
