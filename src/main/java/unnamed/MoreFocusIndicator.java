package unnamed;

public interface MoreFocusIndicator {
    public void indicateMoreFocusAnimation(boolean z);

    public boolean indicateMoreKeyEvent(int i);
}
