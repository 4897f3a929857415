package app.platforminfo;

/**
 * Which window insets the system reports, as a bitset of inset types.
 */
public class InsetsProvider {
    public final int insetTypes;

    public InsetsProvider(int insetTypes) {
        this.insetTypes = insetTypes;
    }
}
