/*
 * Contract for a request with begin, pause and clear controls, state queries and an equivalence
 * check.
 */
package unnamed;

public interface ImageLoadRequest {
    public void begin();

    public void clear();

    public boolean isAnyResourceSet();

    public boolean isCleared();

    public boolean isComplete();

    public boolean isEquivalentTo(ImageLoadRequest imageRequest2);

    public boolean isRunning();

    public void pause();
}
