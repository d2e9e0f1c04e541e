package app.core;

/**
 * Root of the abstract core chain that AbstractTransform extends; it holds no state.
 */
public abstract class BaseComponent {
    public BaseComponent() {
    }
}
