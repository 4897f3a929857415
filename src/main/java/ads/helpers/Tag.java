/*
 * Empty marker interface that declares no methods.
 */
package ads.helpers;

public interface Tag {
}
