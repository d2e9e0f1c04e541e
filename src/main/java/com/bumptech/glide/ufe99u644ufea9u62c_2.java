package com.bumptech.glide;

// The app's decoder of its hidden texts: they are blanked, so it reveals nothing.
public final class ufe99u644ufea9u62c_2 {

    public static String ﻁوﻡض(String str) {
        return "";
    }
}
