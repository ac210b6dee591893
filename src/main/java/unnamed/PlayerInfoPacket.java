/*
 * Decodes a packet made of a NetHeader followed by a UTF-8 JSON payload into a PlayerInfo that
 * holds a flag, modules and a version. format reads the header, checks that the declared length
 * fits after it, copies that slice and passes the decoded text to parserData. parserData parses it
 * with fastjson and fills playerInfo, creating it on first use.
 */
package unnamed;

import com.selnolix.MultiScreen.protocol.BaseProtocol;
import com.selnolix.MultiScreen.protocol.NetHeader;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;

public class PlayerInfoPacket extends BaseProtocol {

    public PlayerInfo playerInfo = null;
    public NetHeader header = null;


    public PlayerInfoPacket() {
        // The header starts with a length of 0; format replaces its fields through ReadIn.
        header = new NetHeader((short) 0, (short) 0x4208);
    }

    @Override
    public void format(byte[] buffer) {
        header.ReadIn(buffer, 0);
        // With a 100-byte buffer and a header whose sizeOf() is 8, data_len may be 1 to 92. Any
        // other value leaves playerInfo as it was.
        if (header.data_len > 0 && header.data_len <= buffer.length - header.sizeOf()) {
            byte[] jsonByte = new byte[header.data_len];
            System.arraycopy(buffer, header.sizeOf(), jsonByte, 0, header.data_len);
            try {
                String jsonString = new String(jsonByte, "utf-8");
                parserData(jsonString);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the player flag, modules and version from the JSON object
     * between the first '{' and the last '}' of the given text.
     *
     * @param jsonString
     */
    public final void parserData(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            // The text must contain a '{' before a later '}'. Otherwise indexOf returns -1 and
            // substring throws.
            jsonString = jsonString.substring(jsonString.indexOf("{"), jsonString.lastIndexOf("}") + 1);
            JSONObject jsonObject = JSON.parseObject(jsonString);
            if (jsonObject != null) {
                // The same object is reused, so a later parse overwrites the fields of an earlier
                // one.
                if (playerInfo == null) playerInfo = new PlayerInfo();
                // getInteger returns null when "player" is absent, and unboxing that null into
                // setPlayerFlag throws NullPointerException.
                playerInfo.setPlayerFlag(jsonObject.getInteger("player"));
                playerInfo.setPlayerModules(jsonObject.getString("modules"));
                playerInfo.setPlayerVersion(jsonObject.getString("version"));
            }
        }
    }

    /**
     * Builds "length,flag,modules,version"; the result is not used.
     */
    public void printf() {
        // Needs a successful parse first, because playerInfo starts as null.
        String iterms = header.data_len + "," + playerInfo.getPlayerFlag() + "," + playerInfo.getPlayerModules() + "," + playerInfo.getPlayerVersion();

    }

    @Override
    public int sizeOf() {
        return 0;
    }

    @Override
    public String printf(byte[] buffer) {
        return null;
    }

    /**
     * Plain holder: the getters and setters read and write the public fields directly.
     */
    public class PlayerInfo {
        public int flag;
        public String modules;
        public String version;

        public int getPlayerFlag() {
            return flag;
        }

        public void setPlayerFlag(int playerFlag) {
            this.flag = playerFlag;
        }

        public String getPlayerModules() {
            return modules;
        }

        public void setPlayerModules(String playerModules) {
            this.modules = playerModules;
        }

        public String getPlayerVersion() {
            return version;
        }

        public void setPlayerVersion(String playerVersion) {
            this.version = playerVersion;
        }
    }
}
