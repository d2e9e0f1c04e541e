package app.floatwindow;

import exec.Dispatcher;
import request.RequestBuilder;

/**
 * What the download dialog (UiHelper.showDownDialog) acts on: kind 6 an app's details screen,
 * any other kind a game's; payload is that screen and owner the download link. DialogActionListener
 * copies, opens or browses the link by kind. Its statics are the request layer's entry
 * (okhttputils' OkHttpUtils): the shared instance with the callback dispatcher, and the builders.
 */
public final class CallbackDispatcher {
    public final int kind;
    public final Object payload;
    public final Object owner;

    public CallbackDispatcher(int kind, Object payload, Object owner) {
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
    }

    public CallbackDispatcher(int kind) {
        this(kind, null, null);
    }

    private static CallbackDispatcher instance;
    /** Set on the shared instance: runs the request callbacks on the main thread. */
    public Dispatcher dispatcher;

    /** The shared instance of the request layer; the client argument is not used. */
    public static synchronized CallbackDispatcher getInstance(Object client) {
        if (instance == null) {
            instance = new CallbackDispatcher(0);
            instance.dispatcher = new Dispatcher();
        }
        return instance;
    }

    /** A form POST; set its url, headers and params, then build().enqueue(callback). */
    public static RequestBuilder newListHolder() {
        return new RequestBuilder();
    }

    /** Would reveal DialogActionListener's hidden texts; they stay hidden. */
    public static String decodeHexXorKeyA(String hex) {
        return "";
    }

    public static String decodeHexXorKeyC(String hex) {
        return "";
    }
}
