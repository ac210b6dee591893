/*
 * A result callback bound to one ResourceManager. Errors are logged and passed to
 * ResourceManager.onReadFailed. Success posts an empty message to the manager's handler, using the
 * INTERRUPT_SUCCESS ordinal as its code.
 */
package unnamed;

import com.igexin.b.a.b.a.a.q;

public class ErrorAwareCallback implements ResultCallback
{
    public ErrorAwareCallback(ResourceManager arg2)
    {
        super();
        owner = arg2;
    }

    @Override
    public void onError(Exception ex)
    {
        LogUtil4.log((new StringBuilder()).append("GS-M|r ex = ").append(ex.toString()).toString());
        // A message of exactly end of stream also notifies ConnectionManager before the failure is
        // passed on.
        if(ex.getMessage() != null && ex.getMessage().equals("end of stream"))
            ConnectionManager.getInstance().onStreamEnded();
        ResourceManager.onReadFailed(owner);
    }

    @Override
    public void onSuccess(ManagedResource managedresource)
    {
        ResourceManager.getHandler(owner).sendEmptyMessage(q.INTERRUPT_SUCCESS.ordinal());
    }

    public final ResourceManager owner;
}
