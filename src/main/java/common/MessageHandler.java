package common;

import android.os.Handler;
import android.os.Message;

import com.selnolix.MultiScreen.MultiScreenControl;
import com.selnolix.lives.screen.PopupWindowWay;
import com.selnolix.lives.screen.ScreenControl;

/**
 * The legacy TV-screen page's handler (MyApplication.messageHandler while it is open): 0 asks the
 * TV for its screen ways, 1 and 3 free memory, 4 (the TV's way list changed) redraws the way popup.
 */
public class MessageHandler extends Handler {
    private final ScreenControl screen;

    public MessageHandler(ScreenControl screen) {
        this.screen = screen;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                new MultiScreenControl().requestDoubleWayTV();
                break;
            case 1:
            case 3:
                System.gc();
                break;
            case 4:
                PopupWindowWay popup = ScreenControl.getInputDialog(screen);
                if (popup != null && popup.isShowing()) {
                    popup.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
