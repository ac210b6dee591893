/*
 * Subclasses override render. handleOnNextValueRendering returns its result; on an interrupt it
 * restores the flag, and on any other throwable it first calls nt4.throwIfFatal. After a failure
 * it returns e.g. "java.lang.Integer.errorRendering".
 */
package unnamed;

public abstract class ValueRenderer {
    public String render(Object value) throws InterruptedException {
        return null;
    }

    public void handleError(Throwable e) {
    }

    public final String handleOnNextValueRendering(Object ov) {
        try {
            return render(ov);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        } catch (Throwable ex2) {
            nt4.throwIfFatal(ex2);
        }
        return ov.getClass().getName() + ".errorRendering";
    }
}
