/*
 * Weak reference to one object that also holds a second value strongly.
 */
package app.util;

import java.lang.ref.WeakReference;

public final class WeakValueRef extends WeakReference<Object> {
    public final Object value;

    public WeakValueRef(Object reference, Object value) {
        super(reference);
        this.value = value;
    }
}
