package unnamed;

/**
 * One image request: begin, pause and clear it, plus status queries.
 */
public interface ImageRequest2 {
    public void begin();

    public void clear();

    public boolean isAnyResourceSet();

    public boolean isCleared();

    public boolean isComplete();

    public boolean isEquivalentTo(ImageRequest2 imageRequest2);

    public boolean isRunning();

    public void pause();
}
