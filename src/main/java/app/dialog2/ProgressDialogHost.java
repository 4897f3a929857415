package app.dialog2;

/**
 * An activity that keeps the listeners of the progress dialogs it shows, so a re-created dialog
 * can find them again.
 */
public interface ProgressDialogHost {
}
