// Stand-in for EasyFloat's OnDisplayHeight (EasyFloat is not served): the height a floating view may be dragged in.
package com.lzf.easyfloat.interfaces;

import android.content.Context;

public interface OnDisplayHeight {
    int getDisplayRealHeight(Context context);
}
