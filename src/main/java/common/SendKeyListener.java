package common;

import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.selnolix.MultiScreen.MultiScreenControl;
import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import com.selnolix.lives.screen.MirroRelativeLayout;
import com.selnolix.lives.screen.PopupWindowWay;
import com.selnolix.lives.screen.ScreenControl;
import com.selnolix.toolbox.view.InputMethodAssistEditText;

/**
 * The legacy TV-screen page's floating bar: back (158), home (102) and menu (139) go to the TV as
 * keys; the bar widens and folds; the keyboard opens on the phone and the TV; the way button asks
 * the TV for its screen ways and shows them.
 */
public class SendKeyListener implements MirroRelativeLayout.OnSendKeyListener {
    private final ScreenControl screen;

    public SendKeyListener(ScreenControl screen) {
        this.screen = screen;
    }

    @Override
    public void onBack() {
        ScreenControl.sendKeyCodeOf(screen, 158);
    }

    @Override
    public void onHome() {
        ScreenControl.sendKeyCodeOf(screen, 102);
    }

    @Override
    public void onMenu() {
        ScreenControl.sendKeyCodeOf(screen, 139);
    }

    @Override
    public void onExpand() {
        WindowManager.LayoutParams params = ScreenControl.getLayoutParams(screen);
        int barWidth = ScreenControl.getBarWidth(screen);
        params.width = params.width == barWidth ? ScreenControl.getCollapsedWidth(screen) : barWidth;
        onInvalidateWin();
    }

    @Override
    public void onKeyboard() {
        ScreenControl.collapseBarOf(screen);
        InputMethodAssistEditText input = ScreenControl.getInputView(screen);
        input.setVisibility(View.VISIBLE);
        input.setFocusable(true);
        input.requestFocus();
        ScreenControl.getInputMethodManager(screen).showSoftInput(input, InputMethodManager.SHOW_FORCED);
        IntelligentSendTool.openTVInputMethod();
        ScreenControl.setInputShown(screen, true);
    }

    @Override
    public void onDoubleWay() {
        new MultiScreenControl().requestDoubleWayTV();
        onInvalidateWin();
        PopupWindowWay popup = ScreenControl.getInputDialog(screen);
        if (popup == null || !popup.isShowing()) {
            ScreenControl.showInputDialogOf(screen, ScreenControl.getInputView(screen));
        }
    }

    @Override
    public void onCloseInput() {
        ScreenControl.hideInputMethodOf(screen);
    }

    @Override
    public void onInvalidateWin() {
        ScreenControl.getScreenWindowManager(screen).updateViewLayout(ScreenControl.getFloatView(screen),
                ScreenControl.getLayoutParams(screen));
    }
}
