/*
 * Callback that receives six int values in a single accept call.
 */
package com.dradadex.xk.utils;

public interface SixIntCallback {
    public void accept(int first, int second, int third, int fourth, int fifth, int sixth);
}
