// Stands in for an obfuscated JSON library's type adapter (internals, not served): turns a value into its JSON form.
package cb;

public interface Transformer {
    Object transform(Object value);
}
