/*
 * Single-method callback; KWebView passes it the page html once loading finishes.
 */
package com.dradadex.xk.widget;

/**
 * Handed the text a web view's page gives back (its html, or the query typed into it); returns
 * whether the text was taken.
 */
public interface ItemClickListener {
    boolean onQueryText(String text);
}
