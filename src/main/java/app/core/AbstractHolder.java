/*
 * Empty abstract class: RendererTask extends it, and it extends Link.
 */
package app.core;

public abstract class AbstractHolder extends Link {
    public AbstractHolder() {
    }
}
