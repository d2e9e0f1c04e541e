/*
 * Material edge treatment whose triangle size is 8 dp in pixels; at density 2 that is 16 px.
 */
package com.dradadex.xk.utils;

import android.content.res.Resources;

import com.google.android.material.shape.TriangleEdgeTreatment;

/**
 * An edge with a small triangle in its middle, pointing out, 8 dp high at the screen's density.
 */
public class ResourceEdge extends TriangleEdgeTreatment {

    public ResourceEdge(Resources resources) {
        super(8 * resources.getDisplayMetrics().density, false);
    }
}
