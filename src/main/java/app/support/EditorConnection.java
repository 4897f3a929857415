package app.support;

/** The input connection an edit is batched on. */
public interface EditorConnection {
    void beginBatchEdit();

    void endBatchEdit();
}
