/*
 * A lazily created singleton worker that starts inactive and handles results for items looked up
 * by id.
 */
package unnamed;

import android.text.TextUtils;

import com.igexin.push.c.g;
import com.igexin.push.c.h;

public class PushConnectionManager extends FrameWorker implements ResultHandler{

    public PushConnectionManager() {
        super(CipherConfig.mobilePrimary,CipherConfig.mobileSecondary);
        state.setActive(false);
    }

    public static PushConnectionManager instance ;
    /**
     * The synchronized lazy check creates only one instance, even when several threads call at
     * once.
     */
    public static synchronized PushConnectionManager getInstance(){
        if(instance == null){
            instance = new PushConnectionManager();
        }
        return instance;
    }

    @Override
    public ResultHandler asHandler() {
        return this;
    }

    @Override
    public void onEvent(TimedItem timedItem) {

    }

    @Override
    public h getType() {
        return h.MOBILE;
    }

    @Override
    public void onResult(g result, TimedItem event) {
        // Results are dropped for null events, empty ids or ids with no handler. Otherwise the
        // item is finished and its handler notified whatever the outcome, but the next item is
        // dispatched only on SUCCESS.
        if (event == null || TextUtils.isEmpty(event.getId())) {
            return;
        }
        ItemHandler handler = findHandler(event.getId());
        if (handler == null) {
            return;
        }

        finishItem(event);

        handler.onHandled();

        onItemFinished();

        // dispatch only after a successful result
        if (result == g.SUCCESS) {
            dispatchNext();
        }
    }
}
