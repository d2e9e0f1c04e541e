/*
 * Empty abstract class extending BaseComponent; TransformChain builds on it.
 */
package app.core;

public abstract class AbstractTransform extends BaseComponent {
    public AbstractTransform() {
    }
}
