package unnamed;

import com.selnolix.MultiScreen.protocol.ResponseTVConfigInfo;

/** The configuration the connected TV reported (held by InteractiveApplication): the protocol's reply. */
public class TvConfigInfo extends ResponseTVConfigInfo {
}
