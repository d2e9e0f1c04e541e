/*
 * Callback for a ticking task that can also be stopped.
 */
package app.task2;

public interface Cancellable {

	void onTick(long finishedSeconds);

	void cancel();
}
