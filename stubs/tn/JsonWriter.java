// Stands in for an obfuscated JSON library's writer (internals, not served): writes maps, lists, strings, numbers, booleans and null.
package tn;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class JsonWriter {
    public final Writer out;
    private final String indent;
    private final boolean newline;
    private final boolean sorted;
    private final boolean serializeNulls;
    private int depth;

    public JsonWriter(Writer out, String indent, boolean newline, boolean sorted, boolean serializeNulls) {
        this.out = out;
        this.indent = indent == null ? "" : indent;
        this.newline = newline;
        this.sorted = sorted;
        this.serializeNulls = serializeNulls;
    }

    public void write(Object value) throws IOException {
        if (value == null) {
            out.write("null");
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (sorted) {
                TreeMap<String, Object> copy = new TreeMap<>();
                for (Map.Entry<?, ?> e : map.entrySet()) {
                    copy.put(String.valueOf(e.getKey()), e.getValue());
                }
                map = copy;
            }
            out.write('{');
            depth++;
            boolean first = true;
            for (Map.Entry<?, ?> e : map.entrySet()) {
                if (e.getValue() == null && !serializeNulls) {
                    continue;
                }
                if (!first) {
                    out.write(',');
                }
                first = false;
                breakLine();
                writeString(String.valueOf(e.getKey()));
                out.write(':');
                write(e.getValue());
            }
            depth--;
            if (!first) {
                breakLine();
            }
            out.write('}');
        } else if (value instanceof Collection || value instanceof Object[]) {
            List<Object> items = new ArrayList<>();
            if (value instanceof Collection) {
                items.addAll((Collection<?>) value);
            } else {
                for (Object o : (Object[]) value) {
                    items.add(o);
                }
            }
            out.write('[');
            depth++;
            for (int i = 0; i < items.size(); i++) {
                if (i > 0) {
                    out.write(',');
                }
                breakLine();
                write(items.get(i));
            }
            depth--;
            if (!items.isEmpty()) {
                breakLine();
            }
            out.write(']');
        } else if (value instanceof Number || value instanceof Boolean) {
            out.write(String.valueOf(value));
        } else {
            writeString(String.valueOf(value));
        }
    }

    public void finish() throws IOException {
        if (depth != 0) {
            throw new IOException("Incomplete document");
        }
    }

    private void breakLine() throws IOException {
        if (!newline) {
            return;
        }
        out.write('\n');
        for (int i = 0; i < depth; i++) {
            out.write(indent);
        }
    }

    private void writeString(String s) throws IOException {
        out.write('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': out.write("\\\""); break;
                case '\\': out.write("\\\\"); break;
                case '\n': out.write("\\n"); break;
                case '\r': out.write("\\r"); break;
                case '\t': out.write("\\t"); break;
                default:
                    if (c < 0x20) {
                        out.write(String.format("\\u%04x", (int) c));
                    } else {
                        out.write(c);
                    }
            }
        }
        out.write('"');
    }
}
