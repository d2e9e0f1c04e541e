/*
 * Empty abstract class extending AbstractHolder; FilterRenderer extends it in turn.
 */
package app.core;

public abstract class RendererTask extends AbstractHolder {
    public RendererTask() {
    }
}
