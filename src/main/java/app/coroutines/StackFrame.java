/*
 * Links each frame to its caller, forming a walkable call chain.
 */
package app.coroutines;

public interface StackFrame {
   StackFrame getCallerFrame();
}
