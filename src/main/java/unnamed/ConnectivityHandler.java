/*
 * Reacts to connectivity state codes by posting a connected or disconnected event on a shared view
 * model. It forwards every code to DataModel and opens the search screen on request. The view
 * model is fetched from the global store on first use and then cached in the field.
 */
package unnamed;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;

import com.pelvara.util.LogUtils;

import com.selnolix.common.viewModel.GlobalViewModelStore;
import com.selnolix.common.viewModel.WrapperLiveDataKt;
import com.selnolix.common.viewModel.callback.AppManagerViewModel;
import com.selnolix.multiscreen.newmodel.DataModel;
import com.selnolix.multiscreen.newmodel.ui.SearchPageActivity;

@Metadata
public final class ConnectivityHandler implements ConnectDeviceRouter {
    public AppManagerViewModel appManagerViewModel;

    public final void sendConnectTvState(boolean connected) {
        LogUtils.d("jdoe " + ConnectivityHandler.class.getSimpleName() + " sendConnectTvState = " + connected);
        if (this.appManagerViewModel == null) {
            this.appManagerViewModel = GlobalViewModelStore.Companion.getINSTANT().getAppViewModelProvider().get(AppManagerViewModel.class);
        }

        AppManagerViewModel appManagerViewModel = this.appManagerViewModel;
        // If the store gave no view model, the event is dropped.
        if (appManagerViewModel != null) {
            WrapperLiveDataKt.postEventValue(appManagerViewModel.getConnectTvEvent(), connected);
        }
    }

    @Override
    public void notifyConnectivityChange(int state) {
            // Codes 3, 4 and 5 post false and code 1 posts true. Any other code posts nothing but
            // is still forwarded below.
            if (state == 4 || state == 3 || state == 5) {
                sendConnectTvState(false);
            } else if (state == 1) {
                sendConnectTvState(true);
            }

        DataModel.INSTANCE.notifyConnectivityChange(state);
    }

    @Override
    public void startActivity(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, SearchPageActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // itself an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Unit unit = Unit.INSTANCE;
        context.startActivity(intent);
    }
}
