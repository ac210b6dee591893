package unnamed;

import java.util.Map;

/** A log record: the values of the log's configured fields in their order, "|" between them, "null" for a missing one, then the time. */
public final class CollectDataFormatter {
    private CollectDataFormatter() {
    }

    public static String formatCollectData(String[] logDefine, Map<String, String> params) {
        if (logDefine == null || params == null) {
            return null;
        }
        StringBuilder record = new StringBuilder();
        for (int i = 0; i < logDefine.length; i++) {
            String value = params.get(logDefine[i]);
            record.append(i == 0 ? "" : "|").append(value == null || value.isEmpty() ? "null" : value);
        }
        return record.toString();
    }

    public static String formatCollectData(String[] logDefine, Map<String, String> params, String time) {
        String record = formatCollectData(logDefine, params);
        return record == null ? null : record + "|" + time;
    }
}
