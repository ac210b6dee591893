package unnamed;

public interface MoreFocusIndicator {
    public void indicateMoreFocusAnimation(boolean hasFocus);

    public boolean indicateMoreKeyEvent(int keyCode);
}
