package com.bumptech.glide;

import android.net.Uri;

// URL helper of the app.
public final class UrlCodec {

    // Undoes the %XX escapes of a link found in a response.
    public static String decodeUrl(String url) {
        return Uri.decode(url);
    }
}
