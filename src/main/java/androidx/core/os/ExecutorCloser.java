/*
 * Shuts an executor down and blocks until every task has ended, however long that takes.
 */
package androidx.core.os;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

// The app's close of an ExecutorService (as Java 19's ExecutorService.close): shut down, then wait for the tasks to end.
public final class ExecutorCloser {

    public static void close(ExecutorService executor) {
        boolean terminated = executor.isTerminated();
        if (!terminated) {
            executor.shutdown();
            boolean interrupted = false;
            while (!terminated) {
                try {
                    // A one-day wait that times out simply loops again, so only termination ends
                    // the method.
                    terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    if (!interrupted) {
                        executor.shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                // Interrupts are swallowed while waiting, so the flag is set again here for the
                // caller to see.
                Thread.currentThread().interrupt();
            }
        }
    }
}
