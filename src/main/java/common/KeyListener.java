package common;

import android.view.KeyEvent;
import android.view.View;

import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import com.selnolix.lives.screen.ScreenControl;

/** The legacy TV-screen page's typing field: delete on an empty field and enter go to the TV as keys. */
public class KeyListener implements View.OnKeyListener {
    private final ScreenControl screen;

    public KeyListener(ScreenControl screen) {
        this.screen = screen;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL && ScreenControl.getInputView(screen).getText().length() == 0) {
                IntelligentSendTool.sendDeleteKey();
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                IntelligentSendTool.sendEnterKey();
            }
        }
        return false;
    }
}
