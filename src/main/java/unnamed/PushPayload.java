package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.UUID;

import org.json.JSONObject;

public class PushPayload {
    public String alias;
    public String appId;
    public byte[] content;
    public String messageId;
    public String packageName;
    public String title;

    /**
     * Uses the configured app id, else the manifest's PUSH_APPID meta-data, else the resolver's value.
     */
    public final void loadAppId(Context context) {
        try {
            // The configured id is copied first; the manifest and resolver lookups run only when
            // it is empty and a context exists. 128 is PackageManager.GET_META_DATA, without which
            // metaData is not filled in.
            if (TextUtils.isEmpty(this.appId = PushConfig.appId) && context != null) {
                this.appId = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.getString("PUSH_APPID");
                if (!TextUtils.isEmpty(this.appId)) {
                    return;
                }
                this.appId = AppIdResolver.getAppId(context);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * Any missing input, empty decode or parse failure stops quietly, leaving only the fields set
     * so far.
     */
    public void parseMessage(ChannelMessage channelMessage) {
        try {
            Context context = channelMessage.getContext();
            String stringMessage = channelMessage.getStringMessage();
            if (TextUtils.isEmpty(stringMessage) || context == null) {
                return;
            }
            loadAppId(context);
            // The app id must be known before decoding, because the decoder is keyed by it.
            if (TextUtils.isEmpty(this.appId)) {
                return;
            }
            this.packageName = context.getPackageName();
            // A random UUID is appended to the optional source prefix, so every parse gets a new
            // id, even for the same message.
            this.messageId = (TextUtils.isEmpty(channelMessage.getMessageSource()) ? "" : channelMessage.getMessageSource()) + UUID.randomUUID().toString();
            String decoded = MessageDecoder.decode(stringMessage, this.appId);
            if (TextUtils.isEmpty(decoded)) {
                return;
            }
            JSONObject jSONObject = new JSONObject(decoded);
            if (jSONObject.has("TI")) {
                this.title = jSONObject.getString("TI");
            }
            if (jSONObject.has("AC")) {
                this.alias = jSONObject.getString("AC");
            }
            // Content stays null when CT is absent or empty, which makes isValid false.
            if (jSONObject.has("CT") && !TextUtils.isEmpty(jSONObject.getString("CT"))) {
                this.content = jSONObject.getString("CT").getBytes();
            }
        } catch (Throwable th) {
            // malformed messages are ignored
        }
    }

    /**
     * Valid only when all six fields are set; a payload missing TI or AC is rejected.
     */
    public boolean isValid() {
        return (this.content == null || TextUtils.isEmpty(this.title) || TextUtils.isEmpty(this.packageName) || TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.alias) || TextUtils.isEmpty(this.messageId)) ? false : true;
    }

    public byte[] getContent() {
        return this.content;
    }

    public String getTitle() {
        return this.title;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAlias() {
        return this.alias;
    }

    public String getPackageName() {
        return this.packageName;
    }
}
