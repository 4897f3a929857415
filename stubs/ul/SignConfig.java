// Stands in for an obfuscated HTTP client's request configuration (internals, not served): 0 starts from empty parameters.
package ul;

public final class SignConfig {
    public final int mode;

    public SignConfig(int mode) {
        this.mode = mode;
    }
}
