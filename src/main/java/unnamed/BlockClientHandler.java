package unnamed;

import org.json.JSONObject;

public class BlockClientHandler extends BaseAction {

    @Override
    public boolean handle(Object trackerKey, JSONObject command) {
        try {
            if (command.has("action") && command.getString("action").equals("block_client")) {
                if (command.has("duration")) {
                    long duration = command.getLong("duration") * 1000L;
                    long now = System.currentTimeMillis();
                    if (duration != 0L) {
                        SettingsConfig.blockedUntil = now + duration;
                        SecureStore.getInstance().save();
                        QuietHoursScheduler.getInstance().scheduleNext();
                    }
                }
            }

        } catch (Exception ignore) {

        }

        return true;
    }
}
