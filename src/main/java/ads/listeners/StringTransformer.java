/*
 * Ad listener that also maps one string to another.
 */
package ads.listeners;

public interface StringTransformer extends AdListener2 {
    String transform(final String target);
}
