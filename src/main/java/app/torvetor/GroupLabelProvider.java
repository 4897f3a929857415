package app.torvetor;

/** What a list row's comment line would tell when clicked; a toggle row takes none. */
public interface GroupLabelProvider {
}
