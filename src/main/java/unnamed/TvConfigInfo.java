package unnamed;

import com.selnolix.MultiScreen.protocol.ResponseTVConfigInfo;

/** The configuration the connected TV reported (held by InteractiveApplication): the protocol's reply. */
public class TvConfigInfo extends ResponseTVConfigInfo {
    /** The TV's HTTP server (its app lists and icons); a null path means the default port and path. */
    public TvConnection connection = new TvConnection();

    public static class TvConnection {
        private int tvHttpPort = 8086;
        private String tvpath;

        public int getTvHttpPort() {
            return tvHttpPort;
        }

        public String getTvpath() {
            return tvpath;
        }
    }
}
