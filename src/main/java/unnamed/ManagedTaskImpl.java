/*
 * Managed resource flagged as a task. It registers its listener with the ThreadUtils singleton on
 * construction. After the superclass release it removes itself from ThreadUtils, and after a stop
 * it notifies ThreadUtils only when the payload is a TaskResource. getKind always returns -2034.
 */
package unnamed;

public final class ManagedTaskImpl extends ManagedResource {

    public ManagedTaskImpl(String name, TaskListener taskListener) {
        super(name, taskListener);
        this.isTask = true;
        ThreadUtils.getInstance().addListener(taskListener);
    }

    @Override // unnamed.ManagedResource
    public final int getKind() {
        return -2034;
    }

    @Override // unnamed.ManagedResource
    public void onCancel() {
    }

    @Override // unnamed.ManagedResource
    public void onRelease() {
        super.onRelease();
        ThreadUtils.getInstance().removeTask(this);
    }

    @Override // unnamed.ManagedResource
    public final void onStop() {
        super.onStop();
        if (this.payload instanceof TaskResource) {
            ThreadUtils.getInstance().onTaskStopped();
        }
    }

    @Override
    public void release() {
        super.release();
    }
}
