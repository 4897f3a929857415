package configerrors;

/**
 * A remote config value or its metadata could not be read.
 */
public class ConfigException extends Exception {
    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
