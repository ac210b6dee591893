package unnamed;

import cn.krcom.logsdk.utils.LogWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class Envelope implements LogWritable {
    public List<EnvelopeItem> items = new ArrayList<>();

    @Override
    public void write(LogWriter writer) throws IOException {
        if (writer == null) {
            throw new IllegalArgumentException("writer");
        }

        // close runs even when begin, writeItems or end throws, so the writer is released on every
        // path.
        try {
            writer.begin();
            writeItems(writer);
            writer.end();
        } finally {
            writer.close();
        }
    }

    public void addItem(EnvelopeItem item) {
        items.add(item);
    }

    /**
     * An IOException from one item is logged and swallowed, which skips the remaining items but
     * still lets write reach end().
     */
    public final void writeItems(LogWriter writer) {
        try {
            if (items != null && !items.isEmpty()) {
                for (LogWritable item : items) {
                    item.write(writer);
                }
            }
            Logger.debug("Envelope wasn't empty but failed to serialize anything, returning null");
        } catch (IOException e) {
            Logger.debug("Failed to save data with exception: " + e.toString());
        }
    }

    @Override
    public String toString() {
        // Errors are only logged, so the result holds whatever text was written before the
        // failure.
        StringWriter stringWriter = new StringWriter();
        LogWriter appendableHeaderWriter = new LogWriter(stringWriter);
        try {
            this.write(appendableHeaderWriter);
        } catch (IOException e) {
            Logger.debug("EnvelopeWrapper Failed toString with exception:" + e.toString());
        }
        return stringWriter.toString();
    }
}
