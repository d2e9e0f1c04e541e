// Stand-in for okhttputils' Callback (com.zhy:okhttputils, not served): readResponse turns the
// response into the result on OkHttp's thread; onSuccess or onFailure gets it on the main thread.
package tasks;

import java.io.IOException;

import okhttp3.Response;

public abstract class BaseTask {

    public abstract Object readResponse(Response response) throws IOException;

    public abstract void onSuccess(Object result);

    public abstract void onFailure(Exception e);
}
