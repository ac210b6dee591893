package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.selnolix.MultiScreen.R;

/** A dialog to answer someone's comment: the answer's text and a send button. */
public class ReplyDialog extends Dialog {
    public interface OnCommentListener {
        void onComment(ReplyDialog dialog);
    }

    private final EditText input;

    public ReplyDialog(Context context, OnCommentListener listener, String nickName) {
        super(context);
        setContentView(R.layout.reply_dialog_layout);
        input = findViewById(R.id.reply_input);
        input.setHint(context.getString(R.string.reply_to, nickName));
        findViewById(R.id.reply_send).setOnClickListener(v -> {
            if (getContent().length() > 0) {
                listener.onComment(this);
            }
        });
    }

    public String getContent() {
        return input.getText().toString().trim();
    }
}
