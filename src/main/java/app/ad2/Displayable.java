/*
 * Anything that can be displayed through a single no-argument show() call.
 */
package app.ad2;

public interface Displayable {
    void show();
}
