/*
 * Empty abstract class extending AbstractTransform; Link extends it, and it adds nothing.
 */
package app.core;

public abstract class TransformChain extends AbstractTransform {
    public TransformChain() {
    }
}
