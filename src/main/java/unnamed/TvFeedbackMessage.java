package unnamed;

import com.selnolix.MultiScreen.protocol.ResponseFeedbackTvInfo;

/** The TV's feedback facts (0x4204, ResponseFeedbackTvInfo), with the text the phone stores. */
public class TvFeedbackMessage extends ResponseFeedbackTvInfo {
    /** The facts as the TV sent them, joined by "/" again; empty before format has run. */
    public String getFeedbackInfo() {
        String[] infos = getFeedbackTvInfo();
        return infos == null ? "" : String.join("/", infos);
    }
}
