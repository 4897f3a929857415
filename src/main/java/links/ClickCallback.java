package links;

/** Told how an attempt to open a link ended. */
public interface ClickCallback {

    void execute(ClickResult result);
}
