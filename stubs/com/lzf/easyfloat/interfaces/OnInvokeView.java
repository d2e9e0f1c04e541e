// Stand-in for EasyFloat's OnInvokeView (EasyFloat is not served): given the floating view once it is made.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
