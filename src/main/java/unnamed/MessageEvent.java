package unnamed;

/** A message for the app screens to show as a toast; time 1 shows it long. */
public class MessageEvent {
    private final String message;
    private final int time;

    public MessageEvent(String message, int time) {
        this.message = message;
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public int getTime() {
        return time;
    }
}
