package com.dradadex.xk.adapter;

/**
 * The row listener that HoroscopeAdapter holds; the adapter reads the owner, dialog and items of
 * its DialogListCallback when a row is tapped.
 */
public interface ItemClickListener {
}
