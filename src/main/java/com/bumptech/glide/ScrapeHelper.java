package com.bumptech.glide;

import android.net.Uri;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * The app's helpers for scraped pages: parse a page, decode a link taken from one.
 */
public final class ScrapeHelper {

    /** The text with its %-escapes decoded (UTF-8). */
    public static String urlDecode(String text) {
        return Uri.decode(text);
    }

    public static Document parseHtml(String html) {
        return Jsoup.parse(html);
    }
}
