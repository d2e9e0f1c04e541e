package app.util;

import java.lang.ref.WeakReference;

/**
 * The referent is held weakly, but value stays strongly reachable until this reference is dropped.
 */
public final class WeakValueRef extends WeakReference<Referent> {
    public final Object value;

    public WeakValueRef(Referent reference, Object value) {
        super(reference);
        this.value = value;
    }
}
