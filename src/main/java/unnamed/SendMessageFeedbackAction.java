/*
 * Handles JSON payloads whose action is sendmessage_feedback by reading appid, taskid, actionid,
 * result and timestamp, logging the ids and forwarding all five to the feedback manager. Other
 * actions are skipped, and a missing field or any exception silently stops the forwarding.
 */
package unnamed;

import org.json.JSONObject;

public class SendMessageFeedbackAction extends BaseAction {

    @Override
    public boolean handleAction(Object ctx, JSONObject payloadJson) {
        try {
            if(payloadJson.has("action") && payloadJson.getString("action").equals("sendmessage_feedback")){
                String appid = payloadJson.getString("appid");
                String taskid = payloadJson.getString("taskid");
                String actionid = payloadJson.getString("actionid");
                String result = payloadJson.getString("result");
                long timestamp = payloadJson.getLong("timestamp");

                // 添加日志
                LogUtil4.log("SendMessageFeedbackAction|appid:" + appid + "|taskid:" + taskid + "|actionid:" + actionid);
                MessageFeedbackManager.getInstance().sendMessageFeedback(appid, taskid, actionid, result, timestamp);
            }
        } catch (Exception e) {
            // Malformed payloads are ignored.
        }

        // Returns true whether the payload matched, was skipped or failed.
        return true;
    }
}
