// Stand-in for okhttputils' Platform: its executor runs the callbacks on the main thread.
package exec;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class Dispatcher {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Executor getExecutor() {
        return handler::post;
    }
}
