package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The streams of the TV's screen that the TV-screen page can play; the first is the TV's own screen
 * (the "1280x720.live" path the page asks for), selected when the page opens.
 */
public class StreamManager {
    private static volatile StreamManager instance;

    public final List<Stream> streams = new ArrayList<>();

    public static class Stream {
        public final String name;
        public boolean selected;

        public Stream(String name) {
            this.name = name;
        }
    }

    private StreamManager() {
        streams.add(new Stream("1280x720"));
    }

    public static StreamManager getInstance() {
        if (instance == null) {
            synchronized (StreamManager.class) {
                if (instance == null) {
                    instance = new StreamManager();
                }
            }
        }
        return instance;
    }
}
