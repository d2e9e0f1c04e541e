/*
 * Empty abstract class between TransformChain and AbstractHolder, adding no state or behavior.
 */
package app.core;

public abstract class Link extends TransformChain {
    public Link() {
    }
}
