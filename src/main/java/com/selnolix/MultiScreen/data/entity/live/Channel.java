package com.selnolix.MultiScreen.data.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A live TV channel of the live pages (the other version's application keeps the one chosen): its
 * id and name on a live platform, its category and the programme now on. The pages hand channels
 * to each other as parcels; the TV gets one as JSON.
 */
public class Channel implements Parcelable {
    public String id;
    public String name;
    public String category;
    public String program;
    public String platform;

    public Channel() {
    }

    public static Channel fromJson(JSONObject json, String category, String platform) {
        Channel channel = new Channel();
        channel.id = json.optString("id");
        channel.name = json.optString("name");
        channel.program = json.optString("program");
        channel.category = category;
        channel.platform = platform;
        return channel;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("id", id).put("name", name).put("category", category)
                .put("program", program).put("platform", platform);
    }

    protected Channel(Parcel in) {
        id = in.readString();
        name = in.readString();
        category = in.readString();
        program = in.readString();
        platform = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(category);
        dest.writeString(program);
        dest.writeString(platform);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };
}
