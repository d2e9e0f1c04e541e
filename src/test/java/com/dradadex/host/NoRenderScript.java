/*
 * Registered as a Robolectric shadow of RenderScript, it replaces the internal creation call so
 * that creating a RenderScript context always fails.
 */
package com.dradadex.host;

import android.content.Context;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A device without RenderScript, for the start host and the tests (robolectric.properties): Robolectric's own
 * RenderScript accepts every call and computes nothing, so a library that falls back to its own code when
 * RenderScript can't start (Blurry) does its real work.
 */
@Implements(RenderScript.class)
public class NoRenderScript {

    @Implementation
    protected static RenderScript internalCreate(Context context, int sdkVersion, RenderScript.ContextType type, int flags) {
        // The same exception a failed create raises on a device, so callers take the path they use
        // when RenderScript can't start.
        throw new RSRuntimeException("no RenderScript on this device");
    }
}
