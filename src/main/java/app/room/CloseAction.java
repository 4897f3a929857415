package app.room;

/** Run when a database is closed. */
public interface CloseAction {
    void onClose();
}
