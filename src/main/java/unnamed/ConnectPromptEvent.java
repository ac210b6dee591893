package unnamed;

/** Posted on the EventBus with the text that tells the user of the TV link's state. */
public class ConnectPromptEvent {
    public final String message;

    public ConnectPromptEvent(String message) {
        this.message = message;
    }
}
