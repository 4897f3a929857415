// Stands in for kotlinx.serialization's JSON builder (kotlinx-serialization-json, not served): the two flags its callers set.
package serialization;

public final class JsonSettings {
    private boolean lenient;
    private boolean ignoreUnknownKeys;

    public boolean isLenient() {
        return lenient;
    }

    public void setLenient(boolean lenient) {
        this.lenient = lenient;
    }

    public boolean getIgnoreUnknownKeys() {
        return ignoreUnknownKeys;
    }

    public void setIgnoreUnknownKeys(boolean ignoreUnknownKeys) {
        this.ignoreUnknownKeys = ignoreUnknownKeys;
    }
}
