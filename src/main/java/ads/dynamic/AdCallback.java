/*
 * Empty marker interface that the callback wrappers such as AdCallbackBase implement.
 */
package ads.dynamic;

public interface AdCallback {

}
