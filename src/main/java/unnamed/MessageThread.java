package unnamed;

import android.text.TextUtils;

public class MessageThread extends Thread {

    public final MessageDispatcher owner;
    public ChannelMessage message;

    public MessageThread(MessageDispatcher owner, ChannelMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // Every throwable, including a null message type or alias, is caught and printed, so the
        // thread just ends.
        try {
            if (message != null) {
                String msgId;
                if (message.getMessageType().equals("token")) {
                    msgId = message.getStringMessage();
                    MessageDispatcher.handleToken(this.owner, msgId);
                } else if (message.getMessageType().equals("payload")) {
                    if (!TextUtils.isEmpty(message.getStringMessage())) {
                        PushPayload pushPayload = new PushPayload();
                        pushPayload.parseMessage(message);
                        if (pushPayload.isValid()) {
                            // Only valid payloads with alias "PT" reach the dispatcher; all others
                            // are dropped without notice.
                            if (pushPayload.getAlias().equals("PT")) {
                                MessageDispatcher.handlePayload(this.owner, pushPayload, this.message.getContext());
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


}
