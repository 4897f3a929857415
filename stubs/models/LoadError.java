// Stands in for a media SDK's load failure as the app bundles it (not served): what went wrong.
package models;

public final class LoadError {
    public final String message;

    public LoadError(String message) {
        this.message = message;
    }
}
