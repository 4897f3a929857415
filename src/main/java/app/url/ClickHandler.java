/*
 * A fixed set of four named outcomes, compared by identity, whose toString gives the name, such as
 * invalid_uri.
 */
package app.url;

/** How an attempt to open a click-through link ended. */
public final class ClickHandler {

    public static final ClickHandler success = new ClickHandler("success");
    public static final ClickHandler invalidUri = new ClickHandler("invalid_uri");
    public static final ClickHandler noActivity = new ClickHandler("no_activity");
    public static final ClickHandler NO_REDIRECT = new ClickHandler("no_redirect");

    public final String name;

    /**
     * Private, so no outcomes exist beyond the four constants.
     */
    private ClickHandler(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
