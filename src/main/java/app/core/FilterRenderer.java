/*
 * Empty abstract class under RendererTask in the inheritance chain, adding no members.
 */
package app.core;

public abstract class FilterRenderer extends RendererTask {
    public FilterRenderer() {
    }
}
