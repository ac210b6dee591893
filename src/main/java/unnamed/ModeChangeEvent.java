package unnamed;

/** Posted by the model's mode picker (ChangeMode) with the chosen remote mode, counted from 1. */
public class ModeChangeEvent {
    private final int mode;

    public ModeChangeEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
