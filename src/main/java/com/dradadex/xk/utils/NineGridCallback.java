package com.dradadex.xk.utils;

/**
 * The screen side of a NineGridModel: NineGridTask reaches the screen through it.
 */
public interface NineGridCallback {
}
