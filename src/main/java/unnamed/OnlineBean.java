/*
 * A data holder for a JSON reply holding a ret status, a list of data items and a server address,
 * each bound to the JsonField key on its field. RetStatus and DataItem are inner classes, so each
 * of their instances is tied to an enclosing OnlineBean and must be created through one. Values
 * are kept as strings or lists, and nothing is validated or converted.
 */
package unnamed;

import java.util.List;

public class OnlineBean {

    /**
     * Stays null until set, and toString then prints it as ret=null.
     */
    @JsonField("ret")
    private RetStatus ret;

    @JsonField("data")
    private List<DataItem> data;

    /**
     * The JSON key is the capitalized ServerAddr, unlike the field name.
     */
    @JsonField("ServerAddr")
    private String serverAddr;

    public List<DataItem> getData() {
        return data;
    }

    public String getServerAddr() {
        return serverAddr;
    }

    public RetStatus getRet(){
        return ret;
    }

    public void setData(List<DataItem> data) {
        this.data = data;
    }

    public void setRet(RetStatus ret) {
        this.ret = ret;
    }

    public void setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
    }

    /**
     * Nested objects print through their own toString, so data appears as a list of Data{...}
     * entries.
     */
    @Override
    public String toString() {
        return "OnlineBean{" +
                "ret=" + ret +
                ", data=" + data +
                ", serverAddr='" + serverAddr + '\'' +
                '}';
    }

    /**
     * Holds ret_code and ret_msg. The code is kept as text rather than a number, so callers
     * compare it as a string.
     */
    public class RetStatus{

        @JsonField("ret_code")
        private String code;

        @JsonField("ret_msg")
        private String msg;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        @Override
        public String toString() {
            // Labels the output Ret rather than RetStatus.
            return "Ret{" +
                    "code='" + code + '\'' +
                    ", msg='" + msg + '\'' +
                    '}';
        }
    }

    /**
     * One key-value entry tagged with appid, name, kvid and type. Every field is a string and may
     * be null.
     */
    public class DataItem {

        @JsonField("appid")
        private String appid;

        @JsonField("name")
        private String name;

        @JsonField("kvid")
        private String kvid;

        @JsonField("key")
        private String key;

        @JsonField("value")
        private String value;

        @JsonField("type")
        private String type;

        public String getAppid() {
            return appid;
        }

        public String getKey() {
            return key;
        }

        public String getKvid() {
            return kvid;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setKvid(String kvid) {
            this.kvid = kvid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // Labels the output Data, and null fields print as the quoted text 'null'.
            return "Data{" +
                    "appid='" + appid + '\'' +
                    ", name='" + name + '\'' +
                    ", kvid='" + kvid + '\'' +
                    ", key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }
}
