/*
 * Builds one log record that holds a creation timestamp, typed scalar fields and named nested
 * writable records, and serializes it as a single JSON object through LogJsonWriter. The put
 * overloads store scalars in a Bundle, while callers add nested records directly to the public
 * children map. write opens the object, emits create_time, then each Bundle field through
 * LogValueWriter.writeEntry, then each child's name followed by that child's own output, and
 * closes the object.
 */
package unnamed;

import android.os.Bundle;

import cn.krcom.logsdk.utils.LogJsonWriter;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JsonLogEntry implements LogWritable {

    public final String createTime;
    public final Bundle extras;
    public final Map<String, LogWritable> children;


    public JsonLogEntry() {
        // The timestamp is taken once, at construction, so it records when the entry was built
        // rather than when it is written.
        this.createTime = DateAndNetworkUtils.formatDate(new Date());
        this.extras = new Bundle();
        this.children = new HashMap<>();
    }

    public void put(String key, int value) {
        extras.putInt(key, value);
    }

    public void put(String key, float value) {
        extras.putFloat(key, value);
    }

    public void put(String key, double value) {
        extras.putDouble(key, value);
    }

    public void put(String key, boolean value) {
        extras.putBoolean(key, value);
    }

    public void put(String key, CharSequence value) {
        extras.putCharSequence(key, value);
    }

    public void put(String key, String value) {
        extras.putString(key, value);
    }

    @Override
    public void write(LogJsonWriter writer) throws IOException {
        // A null writer is rejected before anything is written, so no half-open object is left
        // behind.
        if (writer == null) {
            throw new IllegalArgumentException("writer");
        }
        writer.beginObject();
        writeCreateTime(writer);
        writeExtras(writer);
        writeChildren(writer);
        writer.endObject();
    }

    public final void writeCreateTime(LogJsonWriter writer) throws IOException {
        writer.name("create_time");
        writer.value(createTime);
    }

    public final void writeExtras(LogJsonWriter writer) throws IOException {
        Set<String> set = extras.keySet();
        if (!set.isEmpty()) {
            for (String key : set) {
                // Bundle.get hands back the boxed value, so writeEntry alone decides how each type
                // is emitted.
                LogValueWriter.writeEntry(writer, key, extras.get(key));
            }
        }
    }

    public final void writeChildren(LogJsonWriter writer) throws IOException {
        if (children != null && !children.isEmpty()) {
            // Children follow HashMap iteration order, which need not match insertion order.
            for (String key : children.keySet()) {
                // The name is written first, so each child's write must emit exactly one JSON
                // value.
                writer.name(key);
                LogWritable value = children.get(key);
                value.write(writer);
            }
        }
    }
}
