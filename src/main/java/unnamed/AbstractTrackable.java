/*
 * Base for Task types that stores a visibility flag, a timestamp and a name that defaults to the
 * runtime subclass's full class name; hidden is volatile, so other threads see a visibility
 * change.
 */
package unnamed;

public abstract class AbstractTrackable implements Task {

    public volatile boolean hidden;
    public long timeStamp;
    public String name;

    public AbstractTrackable() {
        name = getClass().getName();
    }

    @Override
    public void setVisible(boolean isVisible) {
        hidden = !isVisible;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public abstract int getType();
}
