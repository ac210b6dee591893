/*
 * An abstract base that keeps the ISenderEngine given to its constructor in a public, reassignable
 * field.
 */
package unnamed;

import cn.krcom.logsdk.upload.ISenderEngine;

public abstract class SenderEngineHolder {
    public ISenderEngine senderEngine;

    public SenderEngineHolder(ISenderEngine senderEngine) {
        this.senderEngine = senderEngine;
    }
}
