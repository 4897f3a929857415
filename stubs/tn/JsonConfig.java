// Stands in for an obfuscated JSON library's output settings (internals, not served).
package tn;

public final class JsonConfig {
    public final String indent;
    public final boolean newline;
    public final boolean sorted;
    public final boolean serializeNulls;

    public JsonConfig(String indent, boolean newline, boolean sorted, boolean serializeNulls) {
        this.indent = indent;
        this.newline = newline;
        this.sorted = sorted;
        this.serializeNulls = serializeNulls;
    }
}
