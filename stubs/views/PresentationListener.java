// Stands in for a view presenter's listener as the app bundles it (SDK not served): told when the view is shown.
package views;

public interface PresentationListener {
    default void onShown() {
    }
}
