/*
 * Wraps one AppStateController for DialogQueueManager's request list.
 */
package app.core3;

public final class AppStateRef {
    public final AppStateController controller;

    public AppStateRef(AppStateController controller){
        this.controller = controller;
    }
}
