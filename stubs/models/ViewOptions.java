// Stands in for a view presenter's options as the app bundles them (SDK not served).
package models;

public final class ViewOptions {
}
