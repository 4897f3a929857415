// Stands in for Firebase Crashlytics' start-up continuation holder (not served in this form): the report controller.
package startup;

public final class TaskHolder {
    public final Object controller;

    public TaskHolder(Object controller) {
        this.controller = controller;
    }
}
