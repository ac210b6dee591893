package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolix.kkmultiScreen.model.box.screen.MirroRelativeLayoutType;

/**
 * The floating bar over the TV-screen page (ScreenControl): exit, keyboard (a second tap closes
 * it) and expand buttons, each handed to the page's listener. Dragging the bar moves its window
 * and asks the page to lay it out again.
 */
public class ControlFloatView extends LinearLayout {

    public interface ControlFloatListener {
        void onExit();

        void onKeyboard();

        void onInvalidateWin();

        void onCloseInput();

        void onExpand();
    }

    public final WindowManager.LayoutParams params;
    public final MirroRelativeLayoutType type;
    public ControlFloatListener listener;
    public boolean keyboardShown;
    private float lastRawX;
    private float lastRawY;

    public ControlFloatView(Context context, WindowManager.LayoutParams params, MirroRelativeLayoutType type) {
        super(context);
        this.params = params;
        this.type = type;
        setOrientation(HORIZONTAL);
        addButton("退出", v -> {
            if (listener != null) listener.onExit();
        });
        addButton("键盘", v -> {
            if (listener == null) return;
            keyboardShown = !keyboardShown;
            if (keyboardShown) {
                listener.onKeyboard();
            } else {
                listener.onCloseInput();
            }
        });
        addButton("展开", v -> {
            if (listener != null) listener.onExpand();
        });
    }

    private void addButton(String text, View.OnClickListener l) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(24, 12, 24, 12);
        button.setOnClickListener(l);
        addView(button);
    }

    public void setOnSendKeyListener(ControlFloatListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastRawX = event.getRawX();
            lastRawY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && listener != null) {
            // The window sits at the bottom right, so its offsets grow as the finger moves left and up.
            params.x -= (int) (event.getRawX() - lastRawX);
            params.y -= (int) (event.getRawY() - lastRawY);
            lastRawX = event.getRawX();
            lastRawY = event.getRawY();
            listener.onInvalidateWin();
        }
        return false;
    }
}
