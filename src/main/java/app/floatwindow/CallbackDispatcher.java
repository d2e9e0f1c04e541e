package app.floatwindow;

/**
 * What the download dialog (UiHelper.showDownDialog) acts on: kind 6 an app's details screen,
 * any other kind a game's; payload is that screen and owner the download link. DialogActionListener
 * copies, opens or browses the link by kind.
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
}
