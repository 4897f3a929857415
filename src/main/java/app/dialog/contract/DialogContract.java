package app.dialog.contract;

/**
 * Marker interface with no members of its own.
 */
public interface DialogContract {
}
