package com.bumptech.glide;

// The app's decoder of its hidden texts: they are blanked, so it reveals nothing.
public final class HiddenTextDecoder {

    public static String decode(String str) {
        return "";
    }
}
