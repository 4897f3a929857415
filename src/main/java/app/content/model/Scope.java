/*
 * Three block sizes, each carrying its lowercase string value.
 */
package app.content.model;

// block 규모.
public enum Scope {
    SMALL("small"),
    MEDIUM("medium"),
    LARGE("large");

    public final String value;

    Scope(String value) {
        this.value = value;
    }
}
