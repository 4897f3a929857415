package config;

/** A failed config request: a code and a message. */
public class ConfigError {
    public final int code;
    public final String message;

    public ConfigError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
