// Stand-in for EasyFloat's OnFloatCallbacks (EasyFloat is not served): told whether the floating view was made.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnFloatCallbacks {
    void createdResult(boolean isCreated, String message, View view);
}
